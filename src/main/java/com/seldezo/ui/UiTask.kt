package com.seldezo.ui

import app.ui.UiManager
import android.content.Intent
import com.google.firebase.messaging.RemoteMessage

/**
 * Work handed to the UI thread; kind tells what target and argument are. Kind 8 keeps a refreshed
 * push token of [FirebaseCloudMessagingService] until the app can save it, kind 9 processes a push
 * message there, and kind 22 starts the main activity with an intent through [UiManager].
 */
class UiTask(
    @JvmField val kind: Int,
    @JvmField val target: Any,
    @JvmField val argument: Any?
) : Runnable {

    override fun run() {
        when (kind) {
            8 -> {
                val service = target as FirebaseCloudMessagingService
                service.pendingToken = argument as String
                service.ensureBusListener()
            }
            9 -> (target as FirebaseCloudMessagingService).processPushMessage(argument as RemoteMessage)
            22 -> (target as UiManager).startMainActivityWith(argument as Intent)
        }
    }
}
