/*
 * Robolectric tests of opening .pkpass files with MainActivity against FakeServer. A first import
 * must unpack the pass into Documents, store its row, register the device, and write data.json and
 * images.json for the page. A re-import of the same serial must update that one row and post a
 * notification of the change. Path-escaping or incomplete files must be refused without storing
 * anything.
 */
package com.evdaro.androidwallet

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import java.io.File
import java.io.IOException
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ImportTest {
    @get:Rule
    val server = FakeServer()

    /**
     * Opens a .pkpass file with the running app. The page has finished loading first: onPageFinished
     * hands the page the data of the refresh that loaded it, so a later refresh must come after it.
     */
    private fun open(bytes: ByteArray, name: String) {
        // The file is written to the cache folder first, since the intent carries a file Uri.
        val file = File(RuntimeEnvironment.getApplication().cacheDir, name).apply { writeBytes(bytes) }
        TestHost.deliver(Intent(Intent.ACTION_VIEW, Uri.fromFile(file)))
    }

    @Test
    fun openingAPkpassFileStoresRegistersAndShowsThePass() {
        val activity = TestHost.startMain()
        // In the pass text the backslashes escape the double quotes. The stored back field
        // therefore has plain double quotes, an apostrophe and non-ASCII letters.
        open(TestHost.pkpass("S1", server.url, balance = "Grüße \\\"Joe's\\\""), "a.pkpass")
        // Waits both for the page script that names S1 and for the registration request to reach
        // the server.
        TestHost.waitFor { TestHost.lastScript(activity).contains("S1") && server.seen("POST /v1/devices/").isNotEmpty() }

        val folder = File(TestHost.documents(), "S1")
        assertEquals(setOf("pass.json", "logo.png", "strip.png"), folder.list()!!.toSet())
        assertEquals("Shop", TestHost.stored("S1")!!.organizationName)
        val deviceId = activity.tokenManager.getAndroidUniqueID()
        assertTrue(server.seen("POST /v1/devices/$deviceId/registrations/pass.test.coupon/S1").isNotEmpty())
        // registered may still be false when the POST is seen, hence a separate wait.
        TestHost.waitFor { TestHost.stored("S1")!!.registered }

        // Quotes pass the converters' placeholders and come back as they were.
        assertEquals(FileUtils.textToBase64("Grüße \"Joe's\""), backValue())
        // images.json holds one entry per pass, with the logo and strip as Base64 and the barcode
        // image.
        val images = JSONArray(File(TestHost.documents(), "images.json").readText()).getJSONObject(0)
        assertEquals("S1", images.getString("serialNumber"))
        assertEquals(FileUtils.imageToBase64(File(folder, "logo.png")), images.getString("logo"))
        assertEquals(FileUtils.imageToBase64(File(folder, "strip.png")), images.getString("strip"))
        assertTrue(images.getString("barcode").startsWith("iVBORw0KGgo"))
        // The last script is the page's initialGenerate call carrying this data.
        assertTrue(TestHost.lastScript(activity).startsWith("initialGenerate("))
    }

    @Test
    fun reimportUpdatesTheRowKeepsItsRegistrationAndTellsTheChange() {
        val activity = TestHost.startMain()
        open(TestHost.pkpass("S2", server.url, balance = "5"), "a.pkpass")
        TestHost.waitFor { TestHost.stored("S2")?.registered == true }
        val registered = TestHost.stored("S2")!!

        // The same serial with balance 10, opened under a different file name.
        open(TestHost.pkpass("S2", server.url, balance = "10"), "b.pkpass")
        TestHost.waitFor { TestHost.lastScript(activity).contains("MTA") && backValue() == FileUtils.textToBase64("10") }

        // Still one row: serialNumber is the primary key, so the re-import is stored under the
        // same key.
        assertEquals(1, TestHost.allStored().size)
        val updated = TestHost.stored("S2")!!
        // createdAt, registered and deviceId all survive the update.
        assertEquals(registered.createdAt, updated.createdAt)
        assertTrue(updated.registered)
        assertEquals(registered.deviceId, updated.deviceId)
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // single() holds because the first import posted nothing. The only notification comes from
        // the changed balance and is titled with the organization name.
        val notification = shadowOf(manager).allNotifications.single()
        assertEquals("Balance now 10", notification.extras.getCharSequence("android.text").toString())
        assertEquals("Shop", notification.extras.getCharSequence("android.title").toString())
    }

    /**
     * The value of the first back field of the first coupon in data.json, as the page receives it.
     */
    private fun backValue(): String = JSONArray(File(TestHost.documents(), "data.json").readText()).getJSONObject(0)
        .getJSONObject("coupon").getJSONArray("backFields").getJSONObject(0).getString("value")

    @Test
    fun unsafeOrIncompletePassFilesAreRefused() {
        TestHost.startMain()
        val context = RuntimeEnvironment.getApplication()
        val target = File(TestHost.documents(), "unzip").apply { mkdirs() }
        // An entry named ../x would be written beside the target folder, so unzipFile must throw
        // and leave no x in Documents.
        val slip = File(context.cacheDir, "slip.pkpass").apply { writeBytes(TestHost.zip("../x" to byteArrayOf(1))) }
        try {
            FileUtils.unzipFile(context, slip, target)
            fail("an entry outside the folder was accepted")
        } catch (e: IOException) {
            assertFalse(File(TestHost.documents(), "x").exists())
        }

        // Here the entries are plain, but the serial number names a folder two levels above
        // Documents.
        val escape = File(context.cacheDir, "escape.pkpass").apply { writeBytes(TestHost.pkpass("../../evil", server.url)) }
        try {
            FileUtils.unzipFile(context, escape, File(TestHost.documents(), "unzip2").apply { mkdirs() })
            fail("a serial number leading outside Documents was accepted")
        } catch (e: IOException) {
            assertFalse(File(TestHost.documents().parentFile!!.parentFile, "evil").exists())
        }

        // Opened with the app, a damaged pass file is refused and the app goes on.
        open(TestHost.zip("pass.json" to "{\"serialNumber\":".toByteArray()), "damaged.pkpass")

        // A file without pass.json unpacks without an exception, yet no pass is stored.
        val noPass = File(context.cacheDir, "nopass.pkpass").apply { writeBytes(TestHost.zip("logo.png" to byteArrayOf(1))) }
        FileUtils.unzipFile(context, noPass, File(TestHost.documents(), "unzip3").apply { mkdirs() })
        TestHost.settle()
        assertNull(TestHost.stored("../../evil"))
        assertTrue(TestHost.allStored().isEmpty())
    }
}
