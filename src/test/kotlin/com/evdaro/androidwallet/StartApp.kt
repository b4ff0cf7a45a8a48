/*
 * Starts the whole app once so a person can watch it, not as a test. It points the app at a chosen
 * server, runs the startup providers, and opens MainActivity with an optional view intent. It then
 * finishes the page load, lets background work run, and prints the drawer entries, version, page
 * URL and last JavaScript handed to the page.
 */
package com.evdaro.androidwallet

import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import android.widget.TextView
import androidx.startup.InitializationProvider
import com.google.android.material.navigation.NavigationView
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The app's start, with Robolectric as its Android host (not part of the test run; see README):
 * -Dintent= a .pkpass file's path or a ucardswallet:// link, opened as ACTION_VIEW;
 * -Dserver= the app's server, http://localhost:8080 unless given; -Dwait= seconds of background work.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        // Set before the activity starts, so every request goes to the given server.
        System.getProperty("server")?.let { NetworkManager.serverUrl = it }
        // What a device does at start: the manifest's providers run (WorkManager's initialiser).
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.evdaro.androidwallet.androidx-startup")
        // An empty -Dintent= counts as none, and the activity then starts without an intent. Any
        // value not starting with ucardswallet: is taken as a file path.
        val intent = System.getProperty("intent")?.takeIf { it.isNotEmpty() }?.let {
            Intent(Intent.ACTION_VIEW, if (it.startsWith("ucardswallet:")) Uri.parse(it) else Uri.fromFile(File(it)))
        }
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        val webView = shadowOf(activity.webView)
        // The WebView engine finishes loading the page it was given.
        TestHost.waitFor { webView.lastLoadedUrl != null }
        webView.webViewClient.onPageFinished(activity.webView, webView.lastLoadedUrl)
        // Seconds to milliseconds: the default "5" lets work run for 5000 ms while the main looper
        // keeps idling.
        TestHost.settle((System.getProperty("wait") ?: "5").toLong() * 1000)

        val menu = activity.findViewById<NavigationView>(R.id.navigation_view).menu
        // Menu titles come first. The two entries outside the menu are views whose first child is
        // the TextView with their label.
        val drawer = (0 until menu.size()).map { menu.getItem(it).title.toString() } +
            listOf(R.id.action_report_issue, R.id.action_refresh_all).map {
                (activity.findViewById<ViewGroup>(it).getChildAt(0) as TextView).text.toString()
            }
        println("Drawer: " + drawer.joinToString(" | "))
        println("Version: " + activity.findViewById<TextView>(R.id.app_version).text)
        println("Page: " + webView.lastLoadedUrl)
        println("JavaScript handed to the page: " + webView.lastEvaluatedJavascript)
    }
}
