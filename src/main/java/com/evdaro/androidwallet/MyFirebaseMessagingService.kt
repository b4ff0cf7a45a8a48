package com.evdaro.androidwallet

import android.util.Log
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MyFirebaseMessagingService : FirebaseMessagingService() {
    /**
     * Always true, so onMessageReceived always hands pass updates to WorkManager; the direct
     * coroutine path runs only if this is set to false.
     */
    val backgroundUpdate = true

    // This method is called when the FCM token is updated
    override fun onNewToken(newToken: String) {
        super.onNewToken(newToken)

        // With no MainActivity instance (app in the background), a TokenManager of its own reads
        // and writes the same preferences.
        val tokenManager = MainActivity.instance?.tokenManager ?: TokenManager(applicationContext)

        Log.d("FCM", "Received new token: $newToken")

        // Save the new token
        tokenManager.saveNewToken(newToken)

        val oldToken = tokenManager.getOldToken()
        val oldTokenText = "Old token: $oldToken"
        Log.d("DEVICE_REGISTER_1", oldTokenText)

        // Re-registers the device only when the token differs; an unchanged token skips
        // registration.
        if(oldToken != newToken){
            RegistrationManager.registerDevice(tokenManager)
        }
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Log.d("gcm.n.tag", "From: ${remoteMessage.from}")

        Log.d("gcm.n.tag", "${remoteMessage.messageId}, ${remoteMessage.messageType} ${remoteMessage.priority} ${remoteMessage.data}")

        // Check if message contains a data payload.
        if (remoteMessage.data.isNotEmpty()) {
            Log.d("gcm.n.tag", "Message data payload: " + remoteMessage.data)

            // Only payloads carrying "pass_type_id" trigger an update; other data messages are
            // just logged.
            if (remoteMessage.data != null && remoteMessage.data.containsKey("pass_type_id")) {
                if (!backgroundUpdate) {
                    val passTypeId = remoteMessage.data["pass_type_id"]
                    Log.d("D", "remoteMessage pass_type_id: $passTypeId")
                    if (passTypeId != null) {
                        CoroutineScope(Dispatchers.IO).launch {
                            PassUpdateHandler.handlePassUpdates(passTypeId)
                        }
                    }
                } else {
                    // Run worker for update
                    startDataDownloadWork(remoteMessage.data)
                }
            }
        }

        // Check if message contains a notification payload.
        remoteMessage.notification?.let {
            Log.d("gcm.n.tag", "Message Notification Body: ${it.body}")
        }
    }

    /**
     * Only "pass_type_id" is forwarded to the worker; other payload keys are dropped. The loader
     * shows only if MainActivity.instance exists.
     */
    private fun startDataDownloadWork(data: Map<String, String>) {
        MainActivity.instance?.wv_showPassLoader()

        // Create input data for the work request
        val inputData = workDataOf(
            "pass_type_id" to data["pass_type_id"]
        )

        val downloadWorkRequest = OneTimeWorkRequestBuilder<BGPassUpdateWorker>()
            .setInputData(inputData)
            .build()

        // WorkManager lets the download outlive this short message callback.
        WorkManager.getInstance(applicationContext).enqueue(downloadWorkRequest)
    }
}
