/*
 * Robolectric tests of the catalog screen against FakeServer. One test follows a catalog link from
 * the WebView client to an ACTION_VIEW intent that resolves to MainActivity and imports the pass.
 * The other feeds in a load error and checks that the web view gives way to the sorry text.
 */
package com.evdaro.androidwallet

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CatalogTest {
    @get:Rule
    val server = FakeServer()

    private fun openCatalog(): CatalogActivity {
        val main = TestHost.startMain()
        main.onNavigationItemSelected(main.findViewById<NavigationView>(R.id.navigation_view).menu.findItem(R.id.open_catalog))
        // The catalog is built from the intent MainActivity actually started, so the test follows
        // the drawer's own route.
        return Robolectric.buildActivity(CatalogActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
    }

    @Test
    fun catalogPageLinkHandsThePassBackToMainActivity() {
        val catalog = openCatalog()
        val webView = catalog.findViewById<WebView>(R.id.webView)
        assertEquals("${server.url}/catalog", shadowOf(webView).lastLoadedUrl)
        assertEquals("Catalog", catalog.supportActionBar!!.title)

        // Stored before the link is followed, so the import finds the pass at that path.
        server.passes["pass.test.coupon/C1"] = TestHost.pkpass("C1", server.url)
        val link = "ucardswallet://import/${server.url}/v1/passes/pass.test.coupon/C1"
        // true means the WebView did not load the link itself.
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, link))
        val intent = shadowOf(catalog).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(link, intent.dataString)
        // Resolving through the package manager checks that the app's own MainActivity claims
        // ucardswallet links.
        val target = catalog.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
        assertEquals(MainActivity::class.java.name, target)

        TestHost.deliver(intent)
        TestHost.waitFor { TestHost.dataSerials() == listOf("C1") }
    }

    @Test
    fun failedLoadShowsTheSorryText() {
        val catalog = openCatalog()
        val webView = catalog.findViewById<WebView>(R.id.webView)
        // showNotAvailable ignores its arguments, so any error code and text serve here.
        @Suppress("DEPRECATION")
        shadowOf(webView).webViewClient.onReceivedError(webView, -2, "net::ERR_CONNECTION_REFUSED", "${server.url}/catalog")
        assertEquals(View.GONE, webView.visibility)
        val message = catalog.findViewById<TextView>(R.id.textMessage)
        assertEquals(View.VISIBLE, message.visibility)
        assertEquals("Sorry, the catalog is not available for this app", message.text.toString())
    }
}
