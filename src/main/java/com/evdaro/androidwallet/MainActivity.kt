/*
 * Hosts the wallet's main screen: a drawer menu and a WebView that shows passes from local JSON
 * files through JavaScript in the page. On its first call, refreshWebView loads the bundled page,
 * and once loading finishes it passes in data.json, images.json and translated labels. Later calls
 * only push fresh data into the page that is already loaded. Incoming intents carry either an
 * app-scheme link whose path names a pass to download, or a file URI that is copied and unpacked
 * locally. A weak static reference lets other code reach the live activity to show the loader or
 * trigger refreshes from any thread.
 */
package com.evdaro.androidwallet

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.navigation.NavigationView
import java.io.File
import java.io.InputStream
import java.lang.ref.WeakReference
import org.json.JSONObject

class MainActivity : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener {
    private lateinit var drawerLayout: DrawerLayout
    /**
     * Readable from outside but assigned only in onCreate, and built from the application context
     * rather than the activity.
     */
    lateinit var tokenManager: TokenManager
        private set

    companion object {
        /**
         * Counts refreshWebView calls, and zero means the page is not yet loaded into the current
         * WebView, so the next refresh loads it instead of calling into it. It lives in the
         * companion and outlives the activity, so it must be reset whenever a new WebView is
         * created.
         */
        var viewRefreshes = 0

        /**
         * Request code for the combined permission request in onCreate; onRequestPermissionsResult
         * acts only on results carrying this code.
         */
        val PERMISSION_ALL = 1

        /**
         * Held weakly so callers can find the live activity without keeping a destroyed one in
         * memory; instance yields null once the reference is cleared in onDestroy or collected.
         */
        private var weakInstance: WeakReference<MainActivity>? = null
        val instance: MainActivity?
            get() = weakInstance?.get()
    }

    /**
     * Set in onCreate; the wv_ helpers and refreshWebView throw if they are called before that.
     */
    lateinit var webView: WebView

    /**
     * Both loader calls are posted to the UI thread, where WebView must be driven, so background
     * work such as a pass download can call this directly.
     */
    fun wv_showPassLoader() {
        Log.d("UI", "wv_showPassLoader called")
        runOnUiThread {
            webView.evaluateJavascript("javascript:showPassLoader();", null)
            webView.evaluateJavascript("javascript:full_showPassLoader();", null)
        }
    }

    /**
     * Also queued on the UI thread, and it calls only the page's hidePassLoader function.
     */
    fun wv_hidePassLoader() {
        runOnUiThread {
            webView.evaluateJavascript("javascript:hidePassLoader();", null)
        }
    }

    /**
     * Both files are read in full on the UI thread from the app's external Documents folder. A
     * missing file becomes the empty JSON array "[]", so the page always receives valid input.
     */
    fun refreshWebView(context: Context) {
        Log.d("TAG", "refreshWebView called")

        runOnUiThread {
            val file = File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "data.json")
            val file_images = File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "images.json")
            val data = if (file.exists()) {
                file.readText()
            } else {
                Log.d("W", "No data.json was found!");
                "[]";
            }

            val images = if (file_images.exists()) {
                file_images.readText()
            } else {
                Log.d("W", "No images.json was found!");
                "[]"
            }

            Log.d("I", "Passed data: $data")
            Log.d("viewRefreshes", "viewRefreshes: $viewRefreshes")

            // First call for this WebView: the bundled page is loaded and a client is attached,
            // because the page's functions exist only once loading finishes. Every later call
            // takes the else branch.
            if (viewRefreshes == 0) {
                webView.loadUrl("file:///android_asset/web_content/index.html")
                webView.webViewClient = object : WebViewClient() {
                    override fun onPageFinished(view: WebView?, url: String?) {
                        // Call the JavaScript function to generate content with the downloaded data
                        val vocab = JSONObject()

                        // Localized labels for the page, inserted into the script as an object
                        // literal and not as a string.
                        vocab.put("no_passes", getString(R.string.no_passes_yet))
                        vocab.put("details", getString(R.string.webview_details))
                        vocab.put("delete", getString(R.string.webview_delete))
                        vocab.put("refresh", getString(R.string.webview_refresh))

                        val vocabData = vocab.toString();

                        Log.d("WebView", "onPageFinished: viewRefreshes: $viewRefreshes")

                        if(viewRefreshes == 0){
                            // data and images are the texts read when this refresh ran, captured
                            // by the closure. JSONObject.quote turns each into an escaped
                            // JavaScript string literal, so quotes or newlines in the files cannot
                            // break the script. For example, [{"a":1}] becomes "[{\"a\":1}]".
                            webView.evaluateJavascript("initialGenerate(${JSONObject.quote(data)}, ${JSONObject.quote(images)}, $vocabData);", null)
                        } else {
                            webView.evaluateJavascript("initialGenerate(${JSONObject.quote(data)},${JSONObject.quote(images)}, $vocabData);", null)
                        }
                    }

                    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                        // Check if the URL is not null
                        url?.let {
                            Log.d("URL", "url to open: $it")

                            // Every link the page tries to open, whatever its scheme, is handed to
                            // whichever app handles it via ACTION_VIEW. If no app can handle it,
                            // the exception is caught and only logged.
                            val viewIntent = Intent(Intent.ACTION_VIEW, Uri.parse(it))

                            try {
                                view?.context?.startActivity(viewIntent)
                            }catch (e: Exception){
                                Log.d("E", "Vk not found")
                            }

                            // Return true to override the default behavior and prevent the WebView from loading the URL
                            return true
                        }

                        // Return false if the URL is null, allowing the WebView to load it
                        return false
                    }
                }
            } else {
                // The page is already loaded, so only new data is pushed; the labels from the
                // first load are not sent again.
                webView.evaluateJavascript("initialGenerate(${JSONObject.quote(data)},${JSONObject.quote(images)});", null)
            }
            // Incremented on every call, after the branch is chosen, so only the first call since
            // the last reset takes the loading path.
            viewRefreshes++
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before everything else here; handleIntent later gets its context from
        // AppFileManager.getSafeContext().
        AppFileManager.init(this);

        // Makes this activity the one that instance returns.
        weakInstance = WeakReference(this);
        val context: Context = this
        tokenManager = TokenManager(applicationContext)
        Log.d("Token", "device id: ${tokenManager.getAndroidUniqueID()}")

        AppDatabase.initialize(context)

        MyNotificationManager.createNotificationChannel(context)

        // Camera and storage are always requested. Posting notifications needs a runtime
        // permission only from Android 13 (TIRAMISU), so it is added only there.
        val permissions = mutableListOf<String>(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        )

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions.add(Manifest.permission.POST_NOTIFICATIONS);
        }

        if (!hasPermissions(context, permissions.toTypedArray())) {
            for(permission in permissions){
                if(ActivityCompat.shouldShowRequestPermissionRationale(this,permission)){
                    break;
                }
            }

            // One request covers the whole list, and the answers arrive in
            // onRequestPermissionsResult under PERMISSION_ALL.
            ActivityCompat.requestPermissions(
                    this,
                    permissions.toTypedArray(),
                    PERMISSION_ALL
            )
        }

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        drawerLayout = findViewById(R.id.drawer_layout)
        val navigationView: NavigationView = findViewById(R.id.navigation_view)
        navigationView.setNavigationItemSelectedListener(this)

        webView = findViewById(R.id.webView)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.menu)

        // Set toolbar color
        val color = ContextCompat.getColor(context, R.color.purple_500)
        supportActionBar?.setBackgroundDrawable(ColorDrawable(color))

        // Enable JavaScript in WebView
        webView.settings.javaScriptEnabled = true

        // Enable content access
        webView.settings.allowContentAccess = true;

        // Allow file access if you're loading local HTML pages
        webView.settings.allowFileAccess = true
        // The page can call the methods of WebAppInterface through the global JavaScript object
        // AndroidInterface.
        webView.addJavascriptInterface(WebAppInterface(context), "AndroidInterface")

        // This web view is new, also when the screen is re-created, so its first refresh loads the page
        viewRefreshes = 0

        FileUtils.createDataJson(context)

        // Handles the intent that started the activity; intents that arrive while it is already
        // running come through onNewIntent.
        handleIntent(intent)

        // Open report activity
        findViewById<LinearLayout>(R.id.action_report_issue).setOnClickListener {
            startActivity(Intent(this, ReportIssueActivity::class.java))
        }

        findViewById<LinearLayout>(R.id.action_refresh_all).setOnClickListener {
            Log.d("MENU_BUTTON", "Refresh all called")

            PassGate.updateAllPasses(
                    getString(R.string.refresh_started),
                    getString(R.string.refresh_finished)
            )
        }

        // Setting version
        val appVersion: TextView = findViewById<TextView>(R.id.app_version);
        val packageInfo = packageManager.getPackageInfo(packageName, 0);
        // The localized label and versionName are joined by a single space.
        appVersion.text = getString(R.string.version) + " " + packageInfo.versionName;

        // Asks the framework to rebuild the options menu, which runs onCreateOptionsMenu again.
        invalidateOptionsMenu();
    }

    /**
     * Items other than scan and catalog start nothing. In every case the drawer closes, and
     * returning true marks the item as handled.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        Log.d("BUTTON", "item...")

        when (item.itemId) {
            R.id.nav_scan_qr -> {
                Log.d("BUTTON", "scanning...")
                startActivity(Intent(this, ScanActivity::class.java))
            }
            R.id.open_catalog -> {
                Log.d("BUTTON", "scanning...")
                startActivity(Intent(this, CatalogActivity::class.java))
            }
        }

        drawerLayout.closeDrawer(GravityCompat.START)
        return true
    }

    /**
     * Back first closes an open drawer; only a second press reaches the default handling.
     */
    override fun onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START)
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        weakInstance?.clear();
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    /**
     * Handles two kinds of intent: a ucardswallet-scheme link, treated as a request to download a
     * pass, and any other ACTION_VIEW intent, treated as a pass file to import. The scheme check
     * comes first and returns, so a scheme link is never also imported as a file.
     */
    private fun handleIntent(intent: Intent?) {
        Log.d("Intent!", "intent.data.scheme: ${intent?.data?.scheme}")

        if(intent?.data?.scheme == "ucardswallet"){
            Log.d("Intent!", "We're called outside!")

            val data: Uri? = intent?.data

            if (data != null) {
                // Handle the custom URI
                Log.d("DeepLink", "Received URI: $data")

                // You can also extract specific parts of the URI
                val urlParse = data.path
                Log.d("DeepLink", "Parse: ${data.path}, ${data.query}")

                // Everything after the first slash of the path is the pass URL. For the path
                // "/host/p.pkpass" the slash is at 0 and passUrl is "host/p.pkpass". A missing
                // path or one with no slash skips the download.
                val slashIdx = urlParse?.indexOf("/");

                if(urlParse != null && slashIdx != null && slashIdx >-1){
                    val passUrl = urlParse.substring(slashIdx + 1);

                    // The loader is shown before the background download starts.
                    wv_showPassLoader();
                    FileUtils.downloadAndUnzipPkpassBG(AppFileManager.getSafeContext(), passUrl, "MyPkpassDataIntent")
                }
            }

            return;
        }

        if(intent?.action == Intent.ACTION_VIEW){
            val fileUri: Uri? = intent?.data
            if (fileUri != null) {
                handlePkpassFile(fileUri);
            }
        }
    }

    /**
     * Does nothing if the resolver returns no stream. The content is copied under a fixed name, so
     * each import overwrites the previous copy, and use closes the stream after processing
     * returns.
     */
    private fun handlePkpassFile(fileUri: Uri) {
        // Handle the file URI (e.g., open the file, read its content)
        val inputStream: InputStream? = contentResolver.openInputStream(fileUri)

        inputStream?.use {
            // Copy the content into a local file
            val file = File(getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "imported_file.pkpass")
            file.outputStream().use { output ->
                inputStream.copyTo(output)
            }

            processPkpassFile(file)
        }
    }

    private fun processPkpassFile(file: File) {
        // Process the .pkpass file (unzip its contents)
        Log.d("processPkpassFile",  "${file.absolutePath}")

        // Every import unpacks into this same folder under the external Documents directory, which
        // is created on first use.
        val outputDirName = "outputDirName"
        val outputDir = File(getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), outputDirName)

        if (!outputDir.exists()) {
            outputDir.mkdirs()
        }

        // A damaged or unsafe pass file is refused, not left to end the app
        try {
            FileUtils.unzipFile(this, file, outputDir)
        } catch (e: Exception) {
            Log.e("processPkpassFile", "Pass file refused: ${e.message}")
        }

    }


    // Checks whether all given permissions are granted
    private fun hasPermissions(context: Context?, permissions: Array<out String>): Boolean = context == null || permissions.all {
        ActivityCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
    }

    // Check permissions result
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            PERMISSION_ALL -> {
                // Pairs each requested permission with its result by position and keeps the names
                // whose result is not PERMISSION_GRANTED. zip stops at the shorter array, so a
                // cancelled request with empty arrays yields no names.
                val deniedPermissions = permissions
                        .zip(grantResults.asList())
                    .filter { it.second != PackageManager.PERMISSION_GRANTED }
                    .map { it.first }

                if (deniedPermissions.isNotEmpty()) {
                }

            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        Log.d("MENU", "onOptionsItemSelected")

        // The home button, shown with the menu icon set in onCreate, toggles the drawer; other
        // items go to the default handling.
        return if (item.itemId == android.R.id.home) {
            if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                drawerLayout.closeDrawer(GravityCompat.START)
            } else {
                drawerLayout.openDrawer(GravityCompat.START)
            }
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // The drawer's navigation_menu resource is also inflated as the options menu, and
        // returning true lets it be shown.
        menuInflater.inflate(R.menu.navigation_menu, menu)
        Log.d("Menu", "rendering menu ${Build.VERSION.SDK_INT }")

        // Hide the catalog item if API level is 23 or lower
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            val catalogItem = menu?.findItem(R.id.open_catalog)
            Log.d("ITEM", "catalogItem: $catalogItem")

            catalogItem?.isVisible = false // Hide the catalog item
        }

        return true
    }
}
