/*
 * Supplies the intent and PendingIntent for a notification handler registered under an id. Variant
 * 0 opens ProxyActivity, and any other variant sends a broadcast to NotificationIconReceiver. Both
 * PendingIntents use request code 0 with FLAG_UPDATE_CURRENT and FLAG_IMMUTABLE, so a later
 * matching intent replaces the earlier extras, and the holder cannot change the intent.
 */
package com.seldezo.ui

import android.app.PendingIntent
import android.content.Intent
import app.notifications.HandlerRegistry
import app.ui.AppServices
import app.ui.LogSink
import com.seldezo.ui.notifications.NotificationIconReceiver

class NotificationIntentFactory(
    id: String,
    private val variant: Int
) : HandlerRegistry(id) {

    override fun getLogger(): LogSink =
        AppServices.logger

    override fun createIntent(): Intent =
        when (variant) {
            0 -> Intent(AppServices.appContext, ProxyActivity::class.java)
            else -> Intent(AppServices.appContext, NotificationIconReceiver::class.java)
        }

    override fun createPendingIntent(intent: Intent): PendingIntent =
        when (variant) {
            0 -> PendingIntent.getActivity(
                AppServices.appContext,
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            else -> PendingIntent.getBroadcast(
                AppServices.appContext,
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        }
}
