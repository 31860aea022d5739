package com.seldezo.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.ui.AppServices

/**
 * A null intent or any action other than ACTION_SCREEN_OFF passes false.
 */
class ScreenReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // Tells the UI manager whether the screen has just been turned off
        AppServices.uiManagerProvider.get().setFlagState(intent?.action.equals(Intent.ACTION_SCREEN_OFF))
    }
}
