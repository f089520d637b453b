package services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.zenmetix.contractorrewards.R

import managers.RemoteNotificationManager

import presentation.activities.LaunchActivity

import utilities.LogUtils

class LowesFirebaseMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage : RemoteMessage) {
        LogUtils.p(LogUtils.Level.D, TAG, "From: ${remoteMessage.from}")
        sendNotification(remoteMessage)
    }

    override fun onNewToken(token : String) {
        LogUtils.p(LogUtils.Level.D, TAG, "Refreshed token: " + token)
        RemoteNotificationManager.shared.registerToken(token)
    }

    private fun sendNotification(remoteMessage : RemoteMessage) {

        // Set notification manager
        val notificationManager : NotificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Create notification channel if SDK is 26 or higher
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose ID already exists does not add a second one, so this can
            // run on every message.
            notificationManager.createNotificationChannel(NotificationChannel(CHANNEL_ID, CHANNEL_DESCRIPTION, NotificationManager.IMPORTANCE_HIGH))
        }

        //Put data in intent
        val notifyIntent : Intent = Intent(this, LaunchActivity::class.java).apply {
            // Removes any activities stacked above an existing LaunchActivity.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // Keys absent from the data map are stored as null extras.
            putExtra("view", remoteMessage.data["view"])
            putExtra("type", remoteMessage.data["type"])
            putExtra("contents", remoteMessage.data["contents"])
        }

        // Notify id 0 never changes, so each message replaces the previous notification. The
        // request code is the message's own, so its tap carries its own extras rather than an
        // earlier message's (FLAG_UPDATE_CURRENT covers a code met again). FLAG_ONE_SHOT lets the
        // intent fire only once; target SDK 31+ requires FLAG_IMMUTABLE (API 23+).
        val notifyPendingIntent = PendingIntent.getActivity(
                        this,
                        remoteMessage.messageId.hashCode(),
                        notifyIntent,
                        PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        val notificationBuilder = NotificationCompat.Builder(this, CHANNEL_ID).apply {

            this.setDefaults(NotificationCompat.DEFAULT_ALL)

            //Required Attribute for Notification
            this.setSmallIcon(R.drawable.ic_notification_small_logo)

            // On API 23 and below, the title and body go into a custom layout.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                val contentView = RemoteViews(packageName, R.layout.view_headsup_notification_api_23)
                contentView.setTextViewText(R.id.notification_title, remoteMessage.notification?.title)
                contentView.setTextViewText(R.id.notification_body, remoteMessage.notification?.body)

                this.setCustomContentView(contentView)
            }

            // 2 is NotificationCompat.PRIORITY_MAX. Before API 26 there are no channels, and this
            // priority allows heads-up display.
            this.setPriority(2)
            setContentTitle(remoteMessage.notification?.title)
            setContentText(remoteMessage.notification?.body)

        }

        // Build and notify
        notificationManager.notify(0, notificationBuilder.setContentIntent(notifyPendingIntent).build())
    }

    companion object {

        const val TAG = "LowesFirebaseMessaging"

        const val CHANNEL_ID = "Lowes_Notification_Channel"
        const val CHANNEL_DESCRIPTION = "Lowes Notification"

    }
}
