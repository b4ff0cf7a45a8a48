/*
 * Shows the back camera, looks for a URL barcode in the frames and downloads the file it points
 * to, then closes. startCamera binds a preview and an analyzer to the activity lifecycle. Each
 * frame goes to scanBarcode, and its callback passes the first URL found to downloadPkpassFile.
 * Two flags, shared by the analyzer thread and the scan callbacks, decide whether a new frame is
 * scanned. The screen finishes when the download job completes.
 */
package com.evdaro.androidwallet

import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class ScanActivity : AppCompatActivity() {
    private lateinit var previewView: PreviewView
    /**
     * Analyzer callbacks run one after another on this single thread, which is shut down in
     * onDestroy.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()
    /**
     * One scanner serves every frame; it is closed with the screen.
     */
    private val scanner = BarcodeScanning.getClient()
    private var isProcessingScan = false // Flag to prevent multiple scans
    private var isDownloading = false // Flag to prevent scanning while a download is running

    override fun onCreate(savedInstanceState: Bundle?) {
        Log.d("ScanActivity", "onCreate called")
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scan)
        previewView = findViewById(R.id.previewView)
        startCamera()
    }

    /**
     * Stops the analyzer thread and releases the scanner once the activity is gone; the camera
     * stops with the lifecycle it was bound to.
     */
    override fun onDestroy() {
        super.onDestroy()
        executor.shutdown()
        scanner.close()
    }

    private fun startCamera() {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)
        cameraProviderFuture.addListener({
            val cameraProvider = cameraProviderFuture.get()
            val preview = Preview.Builder().build().also {
                it.setSurfaceProvider(previewView.surfaceProvider)
            }
            val imageAnalyzer = ImageAnalysis.Builder().build().also {
                // Frames are skipped while a scan is pending or a download has started. Every path
                // closes the frame, because the analyzer delivers no new frame until the current
                // one is closed.
                it.setAnalyzer(executor) { imageProxy ->
                    if (isProcessingScan || isDownloading) {
                        // If already processing a scan, close the image and return
                        imageProxy.close()
                        return@setAnalyzer
                    }

                    val rotationDegrees = imageProxy.imageInfo.rotationDegrees
                    val mediaImage = imageProxy.image
                    if (mediaImage != null) {
                        isProcessingScan = true // Set flag to indicate processing has started
                        val image = InputImage.fromMediaImage(mediaImage, rotationDegrees)
                        // The frame is closed only inside this callback, after ML Kit has finished
                        // reading it, so the next frame arrives only then.
                        scanBarcode(image) { scannedUrl ->
                            scannedUrl?.let {
                                // Handle the scanned URL
                                isDownloading = true
                                downloadPkpassFile(it)
                            }
                            isProcessingScan = false // Reset flag after processing is done
                            imageProxy.close()
                        }
                    } else {
                        imageProxy.close()
                    }
                }
            }
            val cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
            try {
                // Unbinding first clears any use cases bound earlier, so this bind does not clash
                // with them. A failure is only logged, and the screen stays open without a camera.
                cameraProvider.unbindAll()
                cameraProvider.bindToLifecycle(this, cameraSelector, preview, imageAnalyzer)
            } catch (e: Exception) {
                Log.e("ScanActivity", "Camera binding failed", e)
            }
        }, ContextCompat.getMainExecutor(this))
    }

    private fun scanBarcode(image: InputImage, onResult: (String?) -> Unit) {
        // The first barcode of URL type decides the result, even when its url is null. A list with
        // no URL barcode yields null; for example, a single text barcode gives onResult(null).
        scanner.process(image)
            .addOnSuccessListener { barcodes ->
                for (barcode in barcodes) {
                    when (barcode.valueType) {
                        Barcode.TYPE_URL -> {
                            val url = barcode.url?.url
                            onResult(url)
                            return@addOnSuccessListener
                        }
                        // Handle other barcode types if necessary
                    }
                }
                onResult(null) // No valid barcode found
            }
            .addOnFailureListener { exception ->
                // Suppress specific error messages
                if (exception.message != "The image cannot be processed.") {
                    Log.e("ScanActivity", "Barcode scanning failed", exception)
                }
                onResult(null)
            }
    }


    fun downloadPkpassFile(url: String) {
        Log.d("ScanActivity", "Downloading file from $url")

        // Attempt to initialize AppFileManager if not already initialized
        val context: Context = try {
            AppFileManager.getSafeContext()
        } catch (e: IllegalStateException) {
            AppFileManager.init(applicationContext)
            applicationContext
        }

        // Run the download on the IO dispatcher and close the screen when it ends
        FileUtils.downloadAndUnzipPkpassBG(context, url, "scannedUrl").invokeOnCompletion {
            finish()
        }
    }



}
