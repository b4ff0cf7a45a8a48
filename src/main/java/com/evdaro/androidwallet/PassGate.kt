package com.evdaro.androidwallet

import android.util.Log
import android.widget.Toast
import java.net.SocketTimeoutException
import java.security.KeyStore
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import org.json.JSONObject

val client: OkHttpClient = withDefaultCertificateValidation(NetworkManager.getUnsafeOkHttpClient())

/**
 * Keeps the base client's other settings but installs the platform's default trust manager and
 * hostname verifier.
 */
private fun withDefaultCertificateValidation(base: OkHttpClient): OkHttpClient {
    val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
    // A null KeyStore makes the factory use the system's default trusted certificates.
    trustManagerFactory.init(null as KeyStore?)
    // first() throws if the factory yields no X509TrustManager.
    val trustManager = trustManagerFactory.trustManagers.filterIsInstance<X509TrustManager>().first()
    val sslContext = SSLContext.getInstance("TLS")
    sslContext.init(null, arrayOf(trustManager), null)
    return base.newBuilder()
        .sslSocketFactory(sslContext.socketFactory, trustManager)
        .hostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier())
        .build()
}

object PassGate {
    // CoroutineScope with IO dispatcher for background tasks
    private val coroutineScope = CoroutineScope(Dispatchers.IO)

    fun deletePass(pass: Pass) {
        // Deregistration runs synchronously here, before the row is deleted below. Passing false
        // skips its database write, since the row is removed anyway.
        deregisterPass(pass, false)

        // Delete the pass from the database asynchronously
        val db = AppDatabase.getDatabase()
        CoroutineScope(Dispatchers.IO).launch {
            db.passDao().deletePass(pass.serialNumber)
            Log.d("DELETE_PASS", "pass was deleted, checking: ")

            val result = AppDatabase.getDatabase().passDao().getAllPasses()

            Log.d("D", "Looking what we have: " + result.size)
            result.forEach { passItem ->
                Log.d("DBList:", "SN: ${passItem.serialNumber}, registered: ${passItem.registered}, disabledUpdates: ${passItem.disabledUpdates}")
            }
        }
    }

    fun updateAllPasses(labelStart: String, labelFinished: String) {
        onMassUpdateStart(labelStart)
        RegistrationManager.registerDevice()

        CoroutineScope(Dispatchers.IO).launch {
            // Initialize the pass data
            val database = AppDatabase.getDatabase()

            val passDao = database.passDao()

            val passes = passDao.getAllPasses()

            // Each registerPass call starts its own coroutine and returns at once. The updates
            // below can therefore run before registration finishes. Each successful registration
            // also starts a second updatePass for that pass.
            withContext(Dispatchers.IO) {
                for (pass in passes) {
                    registerPass(pass)
                }
            }

            // Collect all update coroutines in a list
            val updateJobs = passes.map { pass ->
                updatePass(pass)
            }

            // Await all update coroutines to finish
            updateJobs.awaitAll()
        }

        // Handle the end of the mass update operation
        onMassUpdateEnd(labelFinished)
    }

    // Called when the mass update operation starts
    fun onMassUpdateStart(labelStart: String) {
        Log.d("COROUTINE", "Mass update start")

        // Show a Toast message indicating the start of the process
        Toast.makeText(MainActivity.instance, labelStart, Toast.LENGTH_SHORT).show()
    }

    // Called when the mass update operation ends
    fun onMassUpdateEnd(labelFinished: String) {
        Log.d("COROUTINE", "Mass update end")

        // Show a Toast message indicating the end of the process
        Toast.makeText(MainActivity.instance, labelFinished, Toast.LENGTH_SHORT).show()
    }

    fun registerPass(pass: Pass, runUpdate: Boolean = true) {
        // The device's unique ID is sent as the push token
        val tokenManager = MainActivity.instance?.tokenManager!!
        val pushToken = tokenManager.getAndroidUniqueID()

        // Construct the URL dynamically
        val registerURL = pass.webServiceURL +
                "/v1/devices/" +
                tokenManager.getAndroidUniqueID() +
                "/registrations/" +
                pass.passTypeIdentifier +
                "/" +pass.serialNumber

        // Prepare the JSON body for the POST request
        val jsonBody = JSONObject().apply {
            put("pushToken", pushToken)
        }

        // Launch registration process in a background coroutine
        CoroutineScope(Dispatchers.IO).launch {
            // Retry the registration process up to 3 times, starting with a 1-second delay between retries
            retryWithDelays( maxRetries = 3, initialDelayMillis = 1000, delayFactor = 10) {
                // Send the POST request to register the pass
                val response = NetworkManager.sendPostRequest(registerURL, jsonBody.toString())

                Log.d("Register", "url: $registerURL, body: $jsonBody")
                Log.d("Response: ", "${response.body}, ${response.code}")
                // Only status 201 counts as registered. Any other code leaves the pass fields
                // unchanged, with no retry.
                if (response.code == 201  && pushToken.isNotEmpty() ) {
                    pass.registered = true
                    pass.disabledUpdates = false
                    // The device ID is sent as the push token, but newToken is what gets stored:
                    // null until a push token has arrived.
                    pass.deviceId = tokenManager.getAndroidUniqueID()
                    pass.pushToken = tokenManager.getNewToken()

                    // Persist the updated pass before the download below reads it back
                    AppDatabase.getDatabase().passDao().update(pass)

                    if(runUpdate) {
                        // Start another coroutine to download and unzip the .pkpass file
                        CoroutineScope(Dispatchers.IO).launch {
                            Log.d("Update DB: ", "pass: ${pass.registered}")
                            updatePass(pass)
                        }
                    }
                }
            }
        }
    }

    fun deregisterPass(pass: Pass, runUpdate: Boolean = true) {
        // The device's unique ID is used as the push token
        val tokenManager = MainActivity.instance?.tokenManager!!
        val pushToken = tokenManager.getAndroidUniqueID()

        // Construct the URL dynamically
        val registerURL = pass.webServiceURL +
                "/v1/devices/" +
                tokenManager.getAndroidUniqueID() +
                "/registrations/" +
                pass.passTypeIdentifier +
                "/" +pass.serialNumber

        // Send the DELETE request to deregister the pass
        val response = NetworkManager.sendDeleteRequest(registerURL)

        Log.d("DELETE_RESPONSE", "status: ${response.code}")
        // Deregistration also needs status 201. Only then are the local fields changed.
        if (response.code == 201  && pushToken.isNotEmpty() ) {
            pass.disabledUpdates = true
            pass.deviceId = tokenManager.getAndroidUniqueID()
            pass.pushToken = tokenManager.getNewToken()

            // Persist the updated pass
            CoroutineScope(Dispatchers.IO).launch {
                // When runUpdate is false, as in deletePass, the changed fields stay in memory and
                // are never written to the database.
                if(runUpdate) {
                    val db = AppDatabase.getDatabase()
                    Log.d("Update DB: ", "pass: ${pass.registered}")
                    db.passDao().update(pass)
                    val result = AppDatabase.getDatabase().passDao().getAllPasses()

                    Log.d("D", "Looking what we have: " + result.size)
                    result.forEach { passItem ->
                        Log.d(
                            "DBList:",
                            "SN: ${passItem.serialNumber}, registered: ${passItem.registered}, disabledUpdates: ${passItem.disabledUpdates}"
                        )
                    }
                }

            }
        }
    }

    // Download and unzip the pass in the background
    fun updatePass(pass: Pass): Deferred<Unit> {
        // The shared scope returns a Deferred so updateAllPasses can await every download
        // together.
        return coroutineScope.async {
            // Retry the download up to 3 times, starting with a 1-second delay between retries
            retryWithDelays( maxRetries = 3, initialDelayMillis = 1000, delayFactor = 10) {
                // The URL is rebuilt on each attempt from the pass's current fields.
                val downloadUrl = "${pass.webServiceURL}/v1/passes/${pass.passTypeIdentifier}/${pass.serialNumber}"
                Log.d("D", "Attempting download at URL: $downloadUrl")

                FileUtils.downloadAndUnzipPkpass(
                    context = AppFileManager.getSafeContext(),
                    fileUrl = downloadUrl,
                    outputDirName = "MyPkpassData${pass.serialNumber}"
                )
                Log.d("DEBUG", "Download and unzip completed for ${pass.serialNumber}")
            }
        }
    }

    // Retry mechanism with exponential backoff
    suspend fun <T> retryWithDelays(
        maxRetries: Int,
        initialDelayMillis: Long,
        delayFactor: Long,
        action: suspend () -> T
    ): T? {
        var currentDelay = initialDelayMillis
        repeat(maxRetries) { attempt ->
            try {
                // A null result here is the same as failure to callers, because both return null.
                return action() // Attempt to execute the action
            } catch (e: SocketTimeoutException) {
                Log.d("RetryMechanism", "Attempt ${attempt + 1} failed with timeout. Retrying in ${currentDelay/1000} seconds.")
                delay(currentDelay) // Wait before the next attempt
                // With the 1000 ms start and factor 10 used in this file, the waits are 1 s, 10 s
                // and 100 s. A third timeout still waits 100 s before giving up, so the worst case
                // is about 111 s of waiting.
                currentDelay *= delayFactor // Exponentially increase the delay
            } catch (e: Exception) {
                // Handle other exceptions that should not trigger a retry
                Log.d("RetryMechanism", "Non-retryable error occurred: ${e}")
                return null // Exit early on non-retryable errors
            }
        }
        Log.d("RetryMechanism", "All retries exhausted.")
        return null // Return null if all attempts fail
    }

    /**
     * Copies only registration state and service fields. Identity fields such as serialNumber and
     * webServiceURL stay as they are in targetPass.
     */
    fun applyValues(targetPass: Pass, fromPass: Pass) {
        targetPass.registered = fromPass.registered
        targetPass.deviceId = fromPass.deviceId
        targetPass.pushToken = fromPass.pushToken
        targetPass.disabledUpdates = fromPass.disabledUpdates
        targetPass.serviceField1 = fromPass.serviceField1
        targetPass.serviceField2 = fromPass.serviceField2
        targetPass.serviceField3 = fromPass.serviceField3
        targetPass.serviceField4 = fromPass.serviceField4
        targetPass.serviceField5 = fromPass.serviceField5
    }
}
