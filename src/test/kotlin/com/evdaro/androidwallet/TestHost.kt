/*
 * Shared plumbing for the Robolectric tests. TestHost starts and ends MainActivity, polls for
 * results while idling the main looper, reads the database and documents folder, and builds
 * .pkpass archives. FakeServer is a MockWebServer rule that answers the app's server and pass web
 * service calls and logs each request. Before each test the rule starts the server and sets it as
 * NetworkManager.serverUrl. After the test it calls TestHost.finish before shutting the server
 * down, so late background requests still reach a live server.
 */
package com.evdaro.androidwallet

import android.content.Intent
import android.os.Environment
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper

/** What the tests share: the app's start, a server on this machine, and .pkpass files. */
object TestHost {
    /** Idles the main looper, as a device's would run, until [done] holds. */
    fun waitFor(seconds: Int = 15, done: () -> Boolean) {
        // With the default 15 seconds, a condition still false 15000 ms after the call fails check
        // with "timed out". Each round idles the main looper and sleeps 20 ms so background
        // threads can progress.
        val end = System.currentTimeMillis() + seconds * 1000L
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    /** Lets background work run for a while, for checks that something did not happen. */
    fun settle(millis: Long = 1500) {
        val end = System.currentTimeMillis() + millis
        // Built on waitFor, so the main looper keeps running tasks during the pause; settle()
        // returns after about 1500 ms.
        waitFor { System.currentTimeMillis() > end }
    }

    /**
     * Starts MainActivity as the launcher does, on an empty database (the database lives on from
     * test to test in one JVM), and finishes its page load.
     */
    fun startMain(intent: Intent? = null, finishLoad: Boolean = true): MainActivity {
        AppDatabase.initialize(RuntimeEnvironment.getApplication())
        runBlocking { AppDatabase.getDatabase().passDao().clearPasses() }
        // The controller is kept in main so that finish, recreate and deliver act on this same
        // activity; setup takes it through create, start and resume.
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { main = it }.get()
        waitFor { shadowOf(activity.webView).lastLoadedUrl != null }
        // The shadow WebView only records the URL it was given, so onPageFinished is called by
        // hand; with finishLoad false it is never called here.
        if (finishLoad) shadowOf(activity.webView).webViewClient.onPageFinished(activity.webView, shadowOf(activity.webView).lastLoadedUrl)
        return activity
    }

    private var main: ActivityController<MainActivity>? = null

    /**
     * Ends a test as the host would: lets its background work end, then closes the screen, so that
     * nothing of it reaches the next test's MainActivity.
     */
    fun finish() {
        settle(1000)
        main?.pause()?.stop()?.destroy()
        // Cleared so a later deliver or recreate cannot reach an activity that has already been
        // destroyed.
        main = null
    }

    /** Re-creates MainActivity as Android does on rotation, and answers the new one. */
    fun recreate(): MainActivity = main!!.recreate().get()

    /** Runs [job] and answers the exceptions that no code caught, on any thread. */
    fun uncaughtIn(job: () -> Unit): List<Throwable> {
        // A copy-on-write list, because the handler may add from any thread while the caller
        // reads.
        val uncaught = CopyOnWriteArrayList<Throwable>()
        val before = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> uncaught.add(e) }
        try {
            job()
        } finally {
            // Restored in finally, so even a failing assertion inside job puts the earlier handler
            // back.
            Thread.setDefaultUncaughtExceptionHandler(before)
        }
        return uncaught
    }

    /** Hands the running MainActivity a new intent, as Android does for its singleTask launch mode. */
    fun deliver(intent: Intent) {
        main!!.newIntent(intent)
    }

    fun lastScript(activity: MainActivity): String = shadowOf(activity.webView).lastEvaluatedJavascript ?: ""

    fun documents(): File = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)!!

    /** The serial numbers in data.json; null while it is being written. */
    fun dataSerials(): List<String>? = try {
        val data = org.json.JSONArray(File(documents(), "data.json").readText())
        (0 until data.length()).map { data.getJSONObject(it).getString("serialNumber") }
    } catch (e: org.json.JSONException) {
        // Any JSON parse failure gives null, which never equals a list, so a waitFor on it polls
        // again.
        null
    }

    fun stored(serial: String): Pass? = runBlocking { AppDatabase.getDatabase().passDao().getPassBySerialNumber(serial) }

    fun allStored(): List<Pass> = runBlocking { AppDatabase.getDatabase().passDao().getAllPasses() }

    fun pkpass(serial: String, webServiceUrl: String, balance: String = "5"): ByteArray = zip(
        "pass.json" to passJson(serial, webServiceUrl, balance = balance).toByteArray(),
        "logo.png" to byteArrayOf(1, 2, 3),
        "strip.png" to byteArrayOf(4, 5, 6)
    )

    /**
     * webServiceURL is the given server URL, so the app's registration and update calls for this
     * pass reach the test server.
     */
    fun passJson(serial: String, webServiceUrl: String, passType: String = "pass.test.coupon", balance: String = "5") =
        """{"formatVersion":1,"passTypeIdentifier":"$passType","serialNumber":"$serial",
            "teamIdentifier":"T1","webServiceURL":"$webServiceUrl","authenticationToken":"a","organizationName":"Shop",
            "description":"Coupon","logoText":"Shop","foregroundColor":"rgb(0,0,0)","labelColor":"rgb(9,9,9)",
            "backgroundColor":"rgb(255,255,255)","sharingProhibited":false,
            "barcode":{"message":"$serial","format":"PKBarcodeFormatQR","messageEncoding":"iso-8859-1","altText":"$serial"},
            "coupon":{"headerFields":[],"secondaryFields":[],"backFields":[
            {"key":"balance","label":"Balance","value":"$balance","changeMessage":"Balance now %@"}]}}"""

    fun zip(vararg entries: Pair<String, ByteArray>): ByteArray {
        val bytes = ByteArrayOutputStream()
        ZipOutputStream(bytes).use { zip ->
            for ((name, data) in entries) {
                zip.putNextEntry(ZipEntry(name))
                zip.write(data)
                zip.closeEntry()
            }
        }
        // Read only after use has closed the ZipOutputStream, which writes the archive's central
        // directory; read earlier, the bytes would not form a complete zip.
        return bytes.toByteArray()
    }
}

/**
 * A pass web service and app server on this machine: registrations 201, device registration and
 * reports 200, each pass in [passes] served at /v1/passes/{type}/{serial}, anything else 404.
 * As a test's rule it runs for each test, and the test ends as TestHost.finish ends it.
 */
class FakeServer : ExternalResource() {
    val server = MockWebServer()
    val passes = HashMap<String, ByteArray>()
    val requests = CopyOnWriteArrayList<String>()
    /**
     * MockWebServer's URL ends in a slash; trimming it lets callers write url + "/v1/..." with a
     * single slash.
     */
    val url: String get() = server.url("/").toString().trimEnd('/')

    override fun before() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.path!!
                // The body is read here and logged after the method and path, so seen prefixes and
                // substringAfter can reach it.
                requests.add("${request.method} $path ${request.body.readUtf8()}")
                // For /v1/passes/pass.test.coupon/L1 the key is pass.test.coupon/L1; other paths
                // keep their prefix and find no pass.
                val pass = passes[path.removePrefix("/v1/passes/")]
                return when {
                    path.contains("/registrations/") -> MockResponse().setResponseCode(201)
                    path == "/register_device" || path == "/report" -> MockResponse().setResponseCode(200)
                    path.startsWith("/v1/passes/") && pass != null -> MockResponse().setBody(Buffer().write(pass))
                    else -> MockResponse().setResponseCode(404)
                }
            }
        }
        server.start()
        NetworkManager.serverUrl = url
    }

    override fun after() {
        TestHost.finish()
        server.shutdown()
    }

    /**
     * A plain prefix match on the logged line, so "GET" matches every GET request.
     */
    fun seen(prefix: String): List<String> = requests.filter { it.startsWith(prefix) }
}
