package com.seldezo.ui

import app.ui.UiManager
import android.content.Intent
import com.google.firebase.messaging.RemoteMessage

/**
 * Work handed to the UI thread; kind tells what target and argument are. Kind 8 keeps a refreshed
 * push token of [FirebaseCloudMessagingService] until the app can save it (at once when it is started), kind 9 processes a push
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
                // Once the start has posted its event 175, no later one saves the token: it is saved now.
                if (app.ui.AppServices.uiManagerProvider.get().isInitialized()) service.persistPendingToken()
            }
            9 -> (target as FirebaseCloudMessagingService).processPushMessage(argument as RemoteMessage)
            22 -> (target as UiManager).startMainActivityWith(argument as Intent)
        }
    }
}
