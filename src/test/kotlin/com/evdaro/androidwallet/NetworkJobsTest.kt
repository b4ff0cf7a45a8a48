package com.evdaro.androidwallet

import android.content.Intent
import android.net.Uri
import android.widget.Button
import android.widget.EditText
import java.io.File
import java.net.ServerSocket
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class NetworkJobsTest {
    @get:Rule
    val server = FakeServer()

    private fun link(serial: String) =
        Intent(Intent.ACTION_VIEW, Uri.parse("ucardswallet://import/${server.url}/v1/passes/pass.test.coupon/$serial"))

    private fun importByLink(serial: String): MainActivity {
        // The pass must be served before the link is opened, and its key is the path after
        // /v1/passes/.
        server.passes["pass.test.coupon/$serial"] = TestHost.pkpass(serial, server.url)
        val activity = TestHost.startMain(link(serial))
        // Waiting for the registered flag, not just the row, makes sure the registration call to
        // the server has also happened.
        TestHost.waitFor { TestHost.stored(serial)?.registered == true }
        return activity
    }

    @Test
    fun linkImportDownloadsAndStoresThePass() {
        importByLink("L1")
        assertTrue(server.seen("GET /v1/passes/pass.test.coupon/L1").isNotEmpty())
        assertTrue(File(TestHost.documents(), "L1/pass.json").exists())
        // Waited on rather than read once, because data.json can be rewritten while registration
        // downloads the pass again.
        TestHost.waitFor { TestHost.dataSerials() == listOf("L1") }
    }

    @Test
    fun linkToAMissingOrUnreachablePassHidesTheLoaderStoresNothingAndKeepsTheAppRunning() {
        val uncaught = TestHost.uncaughtIn {
            val activity = TestHost.startMain(link("missing"), finishLoad = false)
            TestHost.waitFor { server.seen("GET /v1/passes/pass.test.coupon/missing").isNotEmpty() }
            TestHost.settle()
            // The page hides its loader on hidePassLoader and on every initialGenerate.
            val script = TestHost.lastScript(activity)
            assertTrue(script, script == "javascript:hidePassLoader();" || script.startsWith("initialGenerate("))

            // Binding port 0 takes a free port and use closes it again, so the link points at a
            // port that refuses connections: a network failure rather than a 404.
            val closedPort = ServerSocket(0).use { it.localPort }
            TestHost.deliver(Intent(Intent.ACTION_VIEW, Uri.parse("ucardswallet://import/http://localhost:$closedPort/v1/passes/a/b")))
            TestHost.settle()
            assertEquals("javascript:hidePassLoader();", TestHost.lastScript(activity))
        }
        assertEquals(emptyList<Throwable>(), uncaught)
        assertTrue(TestHost.allStored().isEmpty())
    }

    @Test
    fun refreshAllRegistersTheDeviceAndEveryPassAndDownloadsThemAgain() {
        val activity = importByLink("R1")
        TestHost.settle()
        server.requests.clear()
        val deviceId = activity.tokenManager.getAndroidUniqueID()

        activity.findViewById<android.view.View>(R.id.action_refresh_all).performClick()
        // Both toasts are checked straight after the click, so both must have been shown by the
        // time performClick returns; the server calls are awaited separately.
        assertTrue(ShadowToast.showedToast("Refresh started"))
        assertTrue(ShadowToast.showedToast("Refresh finished"))
        TestHost.waitFor {
            server.seen("POST /register_device").isNotEmpty() && server.seen("GET /v1/passes/pass.test.coupon/R1").isNotEmpty() &&
                server.seen("POST /v1/devices/$deviceId/registrations/pass.test.coupon/R1").isNotEmpty()
        }
        // Logged entries read "POST /register_device {json}", so the text after the path and its
        // space is the request body.
        assertEquals(deviceId, JSONObject(server.seen("POST /register_device").single().substringAfter("/register_device ")).getString("android_id"))
        TestHost.waitFor { activity.tokenManager.isRegistered() }
        assertEquals(deviceId, TestHost.stored("R1")!!.deviceId)
    }

    @Test
    fun pageDeletesAPassAndSwitchesItsUpdates() {
        val activity = importByLink("D1")
        server.passes["pass.test.coupon/D2"] = TestHost.pkpass("D2", server.url)
        TestHost.deliver(link("D2"))
        TestHost.waitFor { TestHost.stored("D2")?.registered == true }
        // Registering downloads the pass again, and that import writes the row back: let it end.
        TestHost.settle()
        // The same bridge object the page reaches as AndroidInterface, so these calls take the
        // page's own path into the app.
        val page = shadowOf(activity.webView).getJavascriptInterface("AndroidInterface") as WebAppInterface
        val deviceId = activity.tokenManager.getAndroidUniqueID()

        // Switching updates off must mark the row disabledUpdates and also send a DELETE that
        // unregisters the pass at the server.
        page.changeRegistrationStatus("D2", false)
        TestHost.waitFor { TestHost.stored("D2")!!.disabledUpdates }
        assertTrue(server.seen("DELETE /v1/devices/$deviceId/registrations/pass.test.coupon/D2").isNotEmpty())
        page.changeRegistrationStatus("D2", true)
        TestHost.waitFor { !TestHost.stored("D2")!!.disabledUpdates }
        // Switching updates on downloads the pass again; that import rewrites data.json too.
        TestHost.settle()

        page.deletePass("D1")
        // Deleting D1 must remove its row, leave only D2 in data.json, and unregister D1 at the
        // server.
        TestHost.waitFor { TestHost.stored("D1") == null && TestHost.dataSerials() == listOf("D2") }
        assertTrue(server.seen("DELETE /v1/devices/$deviceId/registrations/pass.test.coupon/D1").isNotEmpty())
    }

    @Test
    fun reportIsSentWithThePassesAndAnEmptyOneIsRefused() {
        importByLink("P1")
        val report = Robolectric.buildActivity(ReportIssueActivity::class.java).setup().get()
        val send = report.findViewById<Button>(R.id.send_button)
        send.performClick()
        assertTrue(ShadowToast.showedToast("Пожалуйста, опишите проблему:"))
        assertFalse(report.isFinishing)

        report.findViewById<EditText>(R.id.issue_details).setText("It broke")
        send.performClick()
        assertTrue(report.isFinishing)
        TestHost.waitFor { server.seen("POST /report").isNotEmpty() }
        // Exactly one report, so the first click with an empty description sent none.
        assertEquals(1, server.seen("POST /report").size)
        val body = JSONObject(server.seen("POST /report").single().substringAfter("/report "))
        assertEquals("It broke", body.getString("userDetails"))
        assertTrue(body.getString("passes_source").contains("P1"))
        assertTrue(body.getString("data.json").contains("P1"))
        assertEquals(MainActivity.instance!!.tokenManager.getAndroidUniqueID(), body.getString("deviceId"))
        // opt gives null only for a missing key (an explicit JSON null would give
        // JSONObject.NULL), so the report must leave pushToken out.
        assertNull(body.opt("pushToken"))
    }
}
