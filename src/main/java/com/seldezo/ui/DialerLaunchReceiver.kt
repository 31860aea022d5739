package com.seldezo.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.ui.AppController
import app.ui.AppServices

/*
 * BroadcastReceiver that opens the settings screen when the secret code 93556 is entered
 * in the dialer.
 */
class DialerLaunchReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action != SECRET_CODE_ACTION) {
            return
        }

        val uri = intent?.data ?: return
        if (uri.host != SECRET_CODE) {
            return
        }

        // Nothing is started when no context is supplied. A receiver's context is no activity, so
        // the screen opens in a new task.
        context?.let {
            context.startActivity(
                (AppServices.uiManagerProvider.get() as AppController).getSettingsIntent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    }

    private companion object {
        private const val SECRET_CODE = "93556"
        private const val SECRET_CODE_ACTION = "android.provider.Telephony.SECRET_CODE"
    }
}
