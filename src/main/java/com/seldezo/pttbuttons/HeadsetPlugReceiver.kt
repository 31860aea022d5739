package com.seldezo.pttbuttons

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.account2.WiredHeadsetMonitor

class HeadsetPlugReceiver(val monitor: WiredHeadsetMonitor) : BroadcastReceiver() {
	override fun onReceive(context: Context, intent: Intent) {
		if (Intent.ACTION_HEADSET_PLUG == intent.action) {
			// The "state" extra is 1 while a wired headset is plugged in.
			val connected = (1 == intent.getIntExtra("state", 0))
			// A missing "state" extra reads as 0, so it is reported as disconnected.
			monitor.connectionState.value = connected
		}
	}
}
