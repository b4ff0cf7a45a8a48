/*
 * Registers this device with the server by posting its Android ID and push token as JSON from a
 * background IO coroutine. The post is retried through PassGate.retryWithDelays, and a success is
 * stored in the TokenManager.
 */
package com.evdaro.androidwallet

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

object RegistrationManager {
    private val coroutineScope = CoroutineScope(Dispatchers.IO)

    /**
     * The default comes from the live MainActivity. If there is none, the request still goes out
     * without identifiers and no status is saved.
     */
    fun registerDevice(tokenManager: TokenManager? = MainActivity.instance?.tokenManager) {
        val json = JSONObject()
        // With no tokenManager both values are null, and org.json omits null-valued keys.
        json.put("android_id", tokenManager?.getAndroidUniqueID())
        json.put("push_token", tokenManager?.getNewToken())

        // launch returns at once, so callers never learn the outcome.
        coroutineScope.launch {
            PassGate.retryWithDelays(5, 60_000L, 5L) {
                val response = NetworkManager.sendPostRequest(NetworkManager.registrationUrl, json.toString())
                Log.d("DEVICE_REGISTER", "Register result: ${response.code}, ${response.body}")

                // Only HTTP 200 marks the device registered; any other code just logs the URL and
                // payload.
                if (response.code == 200) {
                    Log.d("DEVICE_REGISTER", "Setting device as registered")
                    tokenManager?.setDeviceRegisteredStatus(true)
                    Log.d("DEVICE_REGISTER", "Registered status: ${tokenManager?.isRegistered()}")
                } else {
                    Log.d("ERROR", "url: ${NetworkManager.registrationUrl}, body: $json")
                }
            }
        }
    }
}
