/*
 * Forwards Bluetooth adapter connection-state broadcasts to the handler. onReceive checks the
 * action, reads the state extra and passes it on in a new coroutine on the given dispatcher,
 * rather than inside onReceive itself.
 */
package com.seldezo.platform

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import bluetooth.BluetoothConnectionStateHandler

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import kotlinx.coroutines.CoroutineDispatcher

class BluetoothConnectionStateReceiver(val stateHandler: bluetooth.BluetoothConnectionStateHandler, val scope: CoroutineDispatcher) : android.content.BroadcastReceiver() {
    override fun onReceive(context: android.content.Context?, intent: android.content.Intent?) {
        if (intent?.action == "android.bluetooth.adapter.action.CONNECTION_STATE_CHANGED") {
            // E.g. headset disconnected.
            val state = intent.getIntExtra("android.bluetooth.adapter.extra.CONNECTION_STATE", Int.MIN_VALUE)
            // If the state extra is missing, Int.MIN_VALUE is read and still forwarded to the
            // handler.
            CoroutineScope(scope).launch {
                this@BluetoothConnectionStateReceiver.stateHandler.onBluetoothConnectionStateChanged(state)
            }
        }
    }
}
