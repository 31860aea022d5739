package com.seldezo.phonecallstate

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.actions.DeferredAction
import app.actions.PhoneCallMonitor

/**
 * Posts a deferred action to the monitor's runner after a 500 ms delay.
 */
class PhoneCallStateMonitorImplStart11(private val monitor: PhoneCallMonitor) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Runs after a 500 ms delay instead of inside onReceive. It differs from Start7 only in
        // passing 3 instead of 1.
        monitor.uiRunner.postDelayed(DeferredAction(monitor, 3, 0), 500)
    }
}
