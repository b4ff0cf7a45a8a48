/*
 * Checks the two-fragment navigation graph of the content_scan layout by itself. A bare
 * FragmentActivity hosts the layout, and each click is followed by idling the main looper so that
 * the NavController's move has run before the current destination is read.
 */
package com.evdaro.androidwallet

import android.os.Looper
import android.widget.Button
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NavigationTest {
    @Test
    fun buttonsNavigateBetweenTheTwoFragments() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setContentView(R.layout.content_scan)
        // Idling runs the fragment work posted while the layout was set, before the host and its
        // start destination are read.
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_scan) as NavHostFragment
        assertEquals(R.id.FirstFragment, host.navController.currentDestination!!.id)

        activity.findViewById<Button>(R.id.button_first).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.SecondFragment, host.navController.currentDestination!!.id)
        assertEquals("Previous", activity.findViewById<Button>(R.id.button_second).text.toString())

        activity.findViewById<Button>(R.id.button_second).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.FirstFragment, host.navController.currentDestination!!.id)
    }
}
