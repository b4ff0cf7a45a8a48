/*
 * Runs ScanActivity on pictures in place of a camera: each test writes PNG frames into a cache
 * folder, and a system property names that folder for the camera provider. A QR code holding a
 * pass URL must import the pass and close the screen. A blank frame or plain text must download
 * nothing and leave the screen open. The URL of a pass the server lacks must close the screen
 * without an uncaught exception.
 */
package com.evdaro.androidwallet

import android.graphics.Bitmap
import android.graphics.Color
import androidx.camera.lifecycle.ProcessCameraProvider
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ScanTest {
    @get:Rule
    val server = FakeServer()
    private val frames = File(RuntimeEnvironment.getApplication().cacheDir, "frames")

    @Before
    fun pointTheCameraAtTheFrames() {
        frames.mkdirs()
        System.setProperty(ProcessCameraProvider.FRAMES_PROPERTY, frames.path)
    }

    @After
    fun unsetTheFrames() {
        // Cleared so the frames folder does not outlive the test.
        System.clearProperty(ProcessCameraProvider.FRAMES_PROPERTY)
    }

    /** A camera picture: a QR code of [text], or a blank frame. */
    private fun frame(name: String, text: String?) {
        val size = 240
        val matrix = text?.let { QRCodeWriter().encode(it, BarcodeFormat.QR_CODE, size, size) }
        // Pixel index it is row-major: x = it % 240 and y = it / 240, so index 241 is the pixel at
        // (1, 1). With no text the matrix is null, so every pixel is white.
        val pixels = IntArray(size * size) { if (matrix?.get(it % size, it / size) == true) Color.BLACK else Color.WHITE }
        File(frames, name).outputStream().use {
            Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }
    }

    @Test
    fun scanningAPassUrlImportsThePassAndClosesTheScreen() {
        server.passes["pass.test.coupon/SC1"] = TestHost.pkpass("SC1", server.url)
        frame("1.png", "${server.url}/v1/passes/pass.test.coupon/SC1")
        TestHost.startMain()

        val scan = Robolectric.buildActivity(ScanActivity::class.java).setup().get()
        TestHost.waitFor { scan.isFinishing && TestHost.stored("SC1")?.registered == true }
        // Registering downloads the pass again, and that import replaces its folder: let it end.
        TestHost.settle()
        assertTrue(File(TestHost.documents(), "SC1/pass.json").exists())
        TestHost.waitFor { TestHost.dataSerials() == listOf("SC1") }
    }

    @Test
    fun framesWithoutAUrlCodeDownloadNothingAndKeepTheScreenOpen() {
        frame("1.png", null)
        frame("2.png", "just some text")
        TestHost.startMain()

        val earlier = scannerThreads()
        val scan = Robolectric.buildActivity(ScanActivity::class.java).setup()
        // Three seconds, twice the default settle, gives the scanner time to read both frames
        // before the checks that nothing happened.
        TestHost.settle(3000)
        assertFalse(scan.get().isFinishing)
        // The bare prefix GET matches any GET request, so no download of any kind was made.
        assertTrue(server.seen("GET").isEmpty())
        assertTrue(TestHost.allStored().isEmpty())

        // Closing the screen closes its barcode scanner, whose decoder thread then ends.
        scan.pause().stop().destroy()
        TestHost.waitFor { (scannerThreads() - earlier).isEmpty() }
    }

    /**
     * Only live threads named barcode-scanner count; subtracting the set taken before the screen
     * opened keeps earlier tests' threads out of the check.
     */
    private fun scannerThreads() = Thread.getAllStackTraces().keys.filter { it.name == "barcode-scanner" && it.isAlive }.toSet()

    @Test
    fun scanningAUrlOfAMissingPassClosesTheScreenAndKeepsTheAppRunning() {
        frame("1.png", "${server.url}/v1/passes/pass.test.coupon/none")
        TestHost.startMain()

        val uncaught = TestHost.uncaughtIn {
            val scan = Robolectric.buildActivity(ScanActivity::class.java).setup().get()
            TestHost.waitFor { scan.isFinishing }
            TestHost.settle()
        }
        assertEquals(emptyList<Throwable>(), uncaught)
        assertTrue(TestHost.allStored().isEmpty())
    }
}
