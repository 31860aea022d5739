package com.seldezo.phonecallstate

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.actions.DeferredAction
import app.actions.PhoneCallMonitor

/**
 * Posts a deferred action to the monitor's runner after a 500 ms delay.
 */
class PhoneCallStateMonitorImplStart7(private val monitor: PhoneCallMonitor) : BroadcastReceiver() {
	override fun onReceive(context: Context, intent: Intent) {
        // Runs after a 500 ms delay instead of inside onReceive. It differs from Start11 only in
        // passing 1 instead of 3.
        monitor.uiRunner.postDelayed(DeferredAction(monitor, 1, 0), 500)
    }
}
