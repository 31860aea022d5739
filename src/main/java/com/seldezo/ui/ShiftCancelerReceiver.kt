package com.seldezo.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * The power receiver of a [ShiftCancelerController]: plugging the charger in or out checks the
 * sign-out settings again, which may start the sign-out countdown.
 */
class ShiftCancelerReceiver(private val controller: ShiftCancelerController) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent) {
        when (intent.action) {
            Intent.ACTION_POWER_CONNECTED, Intent.ACTION_POWER_DISCONNECTED ->
                ShiftCancelerController.refresh(controller)
        }
    }
}
