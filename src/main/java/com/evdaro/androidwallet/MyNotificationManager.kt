/*
 * Posts local notifications on a single channel: createNotificationChannel registers that channel
 * on Android O and later and stores the given context in localContext, and showNotification builds
 * a tappable notification that opens MainActivity. Both use the same channel id string, so the
 * channel should be created before notifications are shown on O and later. showNotification gets
 * its context from AppFileManager.getSafeContext rather than from localContext.
 */
package com.evdaro.androidwallet

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

class MyNotificationManager {

    companion object {
        var localContext: Context? = null

        fun createNotificationChannel(context: Context) {
            localContext = context
            // Notification channels exist only from API 26 (O); on older versions no channel is
            // created and the builder's priority applies instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channelId = "YOUR_CHANNEL_ID"
                val channelName = "Your Channel Name"
                val importance = NotificationManager.IMPORTANCE_DEFAULT
                val channelDescription = "Your Channel Description"

                val channel = NotificationChannel(channelId, channelName, importance).apply {
                    description = channelDescription
                }

                val notificationManager =
                    context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                notificationManager.createNotificationChannel(channel)
            }
        }

        fun showNotification(title: String, message: String,) {
            // Create an intent to open your main activity when the notification is clicked
            val applicationContext = AppFileManager.getSafeContext()
            val intent = Intent(applicationContext, MainActivity::class.java)
            // NEW_TASK allows starting an activity from a non-activity context, and CLEAR_TASK
            // replaces any existing task with a fresh MainActivity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK

            // With request code 0 and FLAG_UPDATE_CURRENT, repeated calls reuse one PendingIntent
            // and update it in place.
            val pendingIntent = PendingIntent.getActivity(
                applicationContext, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT or  PendingIntent.FLAG_IMMUTABLE)

            // Build the notification
            if (applicationContext != null) {
                // The channel id must match the one registered in createNotificationChannel, and
                // the fixed id 1001 passed to notify makes each new notification replace the
                // previous one.
                val notification = NotificationCompat.Builder(applicationContext, "YOUR_CHANNEL_ID")
                    .setSmallIcon(R.drawable.ic_notification_icon) // Set your notification icon
                    .setContentTitle(title)
                    .setContentText(message)
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setContentIntent(pendingIntent) // Set the intent to open your activity
                    .setAutoCancel(true)

                // Show the notification
                NotificationManagerCompat.from(applicationContext).notify(1001, notification.build())
            }
        }

    }
}
