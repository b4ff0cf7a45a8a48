/*
 * Checks the two entry points of the push messaging service. A new token is saved and sent with
 * the device id to /register_device only when it differs from the saved one. A data message naming
 * a pass type must run the background update worker for that type's passes that have updates
 * switched on. The service is built through Robolectric and called directly, with FakeServer as
 * the app's server.
 */
package com.evdaro.androidwallet

import androidx.startup.InitializationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PushTest {
    @get:Rule
    val server = FakeServer()

    private fun service() = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()

    @Test
    fun newTokenIsSavedAndRegistersTheDeviceOnlyWhenItChanged() {
        // The token arrives with no screen open, as in the background or a freshly started process.
        assertNull(MainActivity.instance)
        service().onNewToken("t1")
        val activity = TestHost.startMain()
        assertEquals("t1", activity.tokenManager.getNewToken())
        TestHost.waitFor { server.seen("POST /register_device").isNotEmpty() }
        val body = JSONObject(server.seen("POST /register_device").single().substringAfter("/register_device "))
        assertEquals("t1", body.getString("push_token"))
        assertEquals(activity.tokenManager.getAndroidUniqueID(), body.getString("android_id"))

        // The same token a second time becomes the old token too, and after settling there is
        // still only one registration.
        service().onNewToken("t1")
        assertEquals("t1", activity.tokenManager.getOldToken())
        TestHost.settle()
        assertEquals(1, server.seen("POST /register_device").size)
    }

    @Test
    fun pushUpdateRunsTheWorkerThatDownloadsThePassesOfItsType() {
        // What a device does at start: the manifest's startup provider initialises WorkManager.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.evdaro.androidwallet.androidx-startup")
        TestHost.startMain()
        fun store(serial: String, type: String, disabled: Boolean) {
            val pass = Gson().fromJson(TestHost.passJson(serial, server.url, type), Pass::class.java)
            pass.disabledUpdates = disabled
            // Rows go straight into the database, so only the server's copy is fetched; disabled
            // marks a pass whose updates are off.
            runBlocking { AppDatabase.getDatabase().passDao().insertOrUpdatePass(pass) }
            server.passes["$type/$serial"] = TestHost.pkpass(serial, server.url)
        }
        store("X1", "type.x", false)
        store("X2", "type.x", true)
        store("Y1", "type.y", false)
        val work = WorkManager.getInstance(RuntimeEnvironment.getApplication())
        // WorkManager tags each request with its worker's class name, so this tag finds the update
        // worker's runs.
        val tag = BGPassUpdateWorker::class.java.name

        service().onMessageReceived(RemoteMessage.Builder("x").addData("other", "1").build())
        assertTrue(work.getWorkInfosByTag(tag).get().isEmpty())

        service().onMessageReceived(RemoteMessage.Builder("x").addData("pass_type_id", "type.x").build())
        // Exactly one run of the worker, and that run has ended as SUCCEEDED.
        TestHost.waitFor { work.getWorkInfosByTag(tag).get().singleOrNull()?.state == WorkInfo.State.SUCCEEDED }
        assertEquals(1, server.seen("GET /v1/passes/type.x/X1").size)
        TestHost.settle()
        // After settling, nothing was fetched for X2, whose updates are off. The type.y prefix
        // ends at the type, so it matches a fetch of any serial.
        assertTrue(server.seen("GET /v1/passes/type.x/X2").isEmpty())
        assertTrue(server.seen("GET /v1/passes/type.y/").isEmpty())
    }
}
