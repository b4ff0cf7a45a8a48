/*
 * One Robolectric test of MainActivity. It loads the bundled page and hands it an empty first
 * generation, and it shows the version. It opens and closes the drawer from the home button and
 * checks that each menu entry and the report button start their screens. Finally it checks that
 * the page loads again after the activity is re-created.
 */
package com.evdaro.androidwallet

import android.R as AndroidR
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.navigation.NavigationView
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    @Test
    fun mainScreenLoadsThePageAndItsDrawerStartsEachScreen() {
        val activity = TestHost.startMain()

        assertEquals("file:///android_asset/web_content/index.html", shadowOf(activity.webView).lastLoadedUrl)
        val script = TestHost.lastScript(activity)
        // With no passes, the data and image lists are both empty JSON arrays, followed by the
        // page's strings.
        assertTrue(script, script.startsWith("initialGenerate(\"[]\",\"[]\", {"))
        assertTrue(script, script.contains("\"no_passes\":\"No passes yet\""))
        // The asset page must define the function that the script calls.
        assertTrue(activity.assets.open("web_content/index.html").bufferedReader().readText().contains("function initialGenerate("))
        assertEquals("Version 1.0.11", activity.findViewById<TextView>(R.id.app_version).text.toString())

        val drawer = activity.findViewById<DrawerLayout>(R.id.drawer_layout)
        // The drawer slides in over frames: a second passes, then the frame that draws it.
        val slide = {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            drawer.computeScroll()
            shadowOf(Looper.getMainLooper()).idle()
        }
        // The home button toggles the drawer: the first press opens it and the second closes it.
        activity.onOptionsItemSelected(RoboMenuItem(AndroidR.id.home))
        slide()
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))
        activity.onOptionsItemSelected(RoboMenuItem(AndroidR.id.home))
        slide()
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))

        val menu = activity.findViewById<NavigationView>(R.id.navigation_view).menu
        // Only two drawer entries, in this order.
        assertEquals(listOf("Scan QR", "Catalog"), (0 until menu.size()).map { menu.getItem(it).title.toString() })
        activity.onNavigationItemSelected(menu.findItem(R.id.nav_scan_qr))
        // Each choice is checked by the class of the next started activity.
        assertEquals(ScanActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        activity.onNavigationItemSelected(menu.findItem(R.id.open_catalog))
        assertEquals(CatalogActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        activity.findViewById<View>(R.id.action_report_issue).performClick()
        assertEquals(ReportIssueActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        // Re-created, as on rotation, the screen loads the page into its new web view.
        val again = TestHost.recreate()
        // The new web view may not have loaded yet when recreate returns, so the test waits.
        TestHost.waitFor { shadowOf(again.webView).lastLoadedUrl != null }
        assertEquals("file:///android_asset/web_content/index.html", shadowOf(again.webView).lastLoadedUrl)
    }

    /**
     * Runs after the test even when it fails, so the activity is finished every time.
     */
    @After
    fun closeTheScreen() = TestHost.finish()
}
