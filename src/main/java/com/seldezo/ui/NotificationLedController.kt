/*
 * Maps each message state to an LED colour pattern and shows it through a lights-only Notification
 * posted under one fixed id, cancelling that notification for NONE.
 */
package com.seldezo.ui

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import app.photo.ImageUtils

class NotificationLedController(val service: Svc) : ImageUtils() {
    override fun onMessageStateChanged(state: MessageState) {
        // As a when expression with no else branch, it must cover every MessageState, so a new
        // state will not compile until it is mapped here.
        val mode = when (state) {
            MessageState.NONE -> LedMode.Off
            MessageState.INCOMING -> LedMode.Green
            MessageState.OUTGOING -> LedMode.Red
            MessageState.CONNECTING_TO_SEND -> LedMode.RedBlinking
        }
        val notificationManager = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notif = Notification()
        when (mode) {
            LedMode.Off -> {
                notif.ledARGB = 0
                notif.flags = (0x1 or 0x2)
                notif.ledOnMS = 0
                notif.ledOffMS = 0
                // Every branch uses the same id, so each notify replaces the pattern shown before
                // and cancel removes whichever one is showing.
                notificationManager.cancel(19790529)
            }
            LedMode.Green -> {
                notif.ledARGB = -16711936
                notif.flags = (0x1 or 0x2)
                notif.ledOnMS = 1
                notif.ledOffMS = 0
                notificationManager.notify(19790529, notif)
            }
            LedMode.Red -> {
                notif.ledARGB = -65536
                notif.flags = (0x1 or 0x2)
                notif.ledOnMS = 1
                notif.ledOffMS = 0
                notificationManager.notify(19790529, notif)
            }
            LedMode.RedBlinking -> {
                notif.ledARGB = -65536
                notif.flags = (0x1 or 0x2)
                // Blinking uses 200 ms on and 200 ms off, whereas the steady modes use 1 and 0.
                notif.ledOnMS = 200
                notif.ledOffMS = 200
                notificationManager.notify(19790529, notif)
            }
        }
    }
}
