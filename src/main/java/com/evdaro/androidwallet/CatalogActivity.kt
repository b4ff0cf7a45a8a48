/*
 * Loads NetworkManager.catalogUrl into a WebView with JavaScript on and never lets the WebView
 * follow a link itself; each link goes out as an ACTION_VIEW intent instead. When the page itself
 * fails, by a network error or an HTTP error status, the WebView is hidden and a sorry message is
 * shown in its place.
 */
package com.evdaro.androidwallet

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.evdaro.androidwallet.databinding.ActivityCatalogBinding

/**
 * Shows the server's catalog page. A link on it opens through an ACTION_VIEW intent, so a
 * ucardswallet:// pass link comes back to MainActivity.
 */
class CatalogActivity : AppCompatActivity() {
    private lateinit var binding: ActivityCatalogBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCatalogBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.title = getString(R.string.catalog)

        binding.webView.settings.javaScriptEnabled = true
        binding.webView.webViewClient = object : WebViewClient() {
            // Returning true for every link keeps the catalog page in place; a null url is left to
            // the WebView.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                url ?: return false
                Log.d("Catalog", "url to open: $url")
                // When no app takes the link, startActivity throws; the error is logged and the
                // page stays.
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                } catch (e: Exception) {
                    Log.d("Catalog", "No activity for $url")
                }
                return true
            }

            // The WebView calls this for the page itself, not for its images or scripts.
            @Deprecated("Still called for the main frame on every API level")
            override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                showNotAvailable()
            }

            override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, response: WebResourceResponse?) {
                // Only the page itself counts, so a failed image or script leaves the catalog
                // visible.
                if (request?.isForMainFrame == true) showNotAvailable()
            }
        }
        // serverUrl is read at this moment, so a later change to it does not reload the page.
        binding.webView.loadUrl(NetworkManager.catalogUrl)
    }

    private fun showNotAvailable() {
        binding.webView.visibility = View.GONE
        binding.textMessage.text = getString(R.string.sorry_catalog_is_not_available_for_this_app)
        binding.textMessage.visibility = View.VISIBLE
    }
}
