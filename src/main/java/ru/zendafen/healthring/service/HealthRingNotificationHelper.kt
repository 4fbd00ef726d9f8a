/*
 * Builds the ongoing notification for a foreground service and the channel it posts to.
 * buildNotification calls ensureChannel first, so callers need not create the channel themselves.
 * launchPendingIntent produces the optional tap action that buildNotification takes.
 */
package ru.zendafen.healthring.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import ru.zendafen.healthring.R

/**
 * Foreground service notification and its channel.
 *
 * On API 26+ the notification channel is created on first use.
 */
object HealthRingNotificationHelper {

    const val CHANNEL_ID = "healthring_connection"
    const val NOTIFICATION_ID = 1001

    /**
     * Does nothing below API 26, when the NotificationManager service is unavailable, or once a
     * channel with CHANNEL_ID exists; an existing channel is left as it is, so changed name or
     * description strings do not reach it here.
     */
    fun ensureChannel(context: Context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val manager = context.getSystemService(NotificationManager::class.java) ?: return
        if (manager.getNotificationChannel(CHANNEL_ID) != null) return

        val channel = NotificationChannel(
            CHANNEL_ID,
            context.getString(R.string.healthring_notification_channel),
            NotificationManager.IMPORTANCE_DEFAULT,
        ).apply {
            description = context.getString(R.string.healthring_notification_channel_desc)
            setShowBadge(false)
            lockscreenVisibility = Notification.VISIBILITY_PUBLIC
        }
        manager.createNotificationChannel(channel)
    }

    fun buildNotification(
        context: Context,
        title: String,
        text: String,
        contentIntent: PendingIntent?,
    ): Notification {
        ensureChannel(context)
        // Ongoing plus only-alert-once keeps repeated status updates pinned without alerting
        // again, and IMMEDIATE asks the system not to delay showing it.
        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_ring_notification)
            .setContentTitle(title)
            .setContentText(text)
            .setOngoing(true)
            .setOnlyAlertOnce(true)
            .setCategory(NotificationCompat.CATEGORY_SERVICE)
            .setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE)

        contentIntent?.let(builder::setContentIntent)

        return builder.build()
    }

    fun launchPendingIntent(context: Context, launchClass: Class<*>): PendingIntent? {
        val intent = Intent(context, launchClass).apply {
            // CLEAR_TOP with SINGLE_TOP brings an existing instance of launchClass to the front
            // instead of stacking a new one.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        }
        // Request code 0 makes every call for the same class match one PendingIntent, which
        // UPDATE_CURRENT refreshes.
        return PendingIntent.getActivity(
            context,
            0,
            intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
        )
    }
}
