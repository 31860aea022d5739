/*
 * Tracks whether a wired headset is plugged in and publishes each change as a Boolean on the
 * inherited connection-state subject. Starting the monitor registers a broadcast receiver for
 * headset plug events, then pushes the current state read from AudioManager so subscribers get a
 * value right away. Stopping the monitor unregisters that receiver.
 */
package com.seldezo.pttbuttons

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import core.Log
import io.reactivex.rxjava3.subjects.BehaviorSubject

class HeadsetConnectionMonitor : ConnectionMonitor() {
    private var receiver: BroadcastReceiver? = null

    protected override fun startMonitor() {
        super.startMonitor()
        this.receiver = object : BroadcastReceiver() {
            public override fun onReceive(context: Context, intent: Intent) {
                if (android.content.Intent.ACTION_HEADSET_PLUG == intent.action) {
                    // The "state" extra is 1 while a wired headset is plugged in
                    val wasConnected = 1 == intent.getIntExtra("state", 0)
                    this@HeadsetConnectionMonitor.getConnectionState().onNext(wasConnected)
                }
            }
        }
        val context = Log.getContext()
        val intent = IntentFilter(android.content.Intent.ACTION_HEADSET_PLUG)
        val broadcastReceiver = this.receiver
        context.registerReceiver(broadcastReceiver, intent)
        // Seeding after registration means the receiver still reports a change that lands between
        // the two steps.
        val connectionState = this.getConnectionState() as BehaviorSubject<Boolean>
        val connected = this.isConnected()
        connectionState.onNext(connected)
    }

    public override fun isConnected(): Boolean {
        val audioManager = Log.getContext().getSystemService("audio") as AudioManager
        return audioManager.isWiredHeadsetOn
    }

    protected override fun onStop() {
        super.onStop()
        val receiver = this.receiver
        // No receiver exists if startMonitor never ran, so there is nothing to unregister.
        if (receiver == null) {
            return
        }
        Log.getContext().unregisterReceiver(receiver)
    }
}
