/*
 * Routes Bluetooth discovery and bonding broadcasts to injected handlers, gated by a config flag.
 * Discovery-finished and device-found broadcasts go straight to their handlers. A bond reaching
 * state 12 starts an SDP service fetch, and the UUID broadcast that follows runs the discovery
 * listener in a coroutine on the given scope. The listener also runs at once when the bonded
 * device is missing or the fetch throws. A change from 11 to 10 goes to the unbond handler along
 * with the reason extra.
 */
package com.seldezo.platform

import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import app.bluetooth.AudioStopAction
import app.bluetooth.BluetoothDeviceFoundHandler
import app.bluetooth.BluetoothUnbondReasonHandler
import app.bluetooth.ClearPairingStateAction

import app.clock.IntentUtils

import app.dispatch2.ConfigStore

import kotlinx.coroutines.launch

import mk.ContextScope

class BluetoothDiscoveryReceiver internal constructor(
    internal val onDeviceFound: app.bluetooth.BluetoothDeviceFoundHandler,
    val discoveryListener: app.bluetooth.AudioStopAction,
    internal val onDiscoveryFinished: app.bluetooth.ClearPairingStateAction,
    internal val onBondRemoved: app.bluetooth.BluetoothUnbondReasonHandler,
    val config: ConfigStore,
    val scope: ContextScope
) : android.content.BroadcastReceiver() {
    /** The listener that runs once a bonded device's services are known. */
    val discoveryHandler: app.bluetooth.AudioStopAction
        get() = discoveryListener

    override fun onReceive(context: android.content.Context, intent: android.content.Intent) {
        // While discovery is disabled in config, every broadcast is dropped, including bond and
        // UUID events.
        if (!config.discoveryEnabled.value) {
            return
        }
        val action = intent.action ?: return
        // The reason extra is read for every action but used only for an unbond; if it is absent,
        // the value is Int.MIN_VALUE.
        val reason = intent.getIntExtra("android.bluetooth.device.extra.REASON", Int.MIN_VALUE)
        when (action) {
            "android.bluetooth.adapter.action.DISCOVERY_FINISHED" -> {
                this.onDiscoveryFinished()
            }
            "android.bluetooth.device.action.FOUND" -> {
                // A found broadcast that carries no device is ignored.
                val device = IntentUtils.getParcelableExtra(intent, "android.bluetooth.device.extra.DEVICE", android.bluetooth.BluetoothDevice::class.java) ?: return
                this.onDeviceFound(device)
            }
            "android.bluetooth.device.action.BOND_STATE_CHANGED" -> {
                val device = IntentUtils.getParcelableExtra(intent, "android.bluetooth.device.extra.DEVICE", android.bluetooth.BluetoothDevice::class.java)
                val state = intent.getIntExtra("android.bluetooth.device.extra.BOND_STATE", Int.MIN_VALUE)
                val previous = intent.getIntExtra("android.bluetooth.device.extra.PREVIOUS_BOND_STATE", Int.MIN_VALUE)
                if (state == 12) {
                    if (device == null) {
                        this@BluetoothDiscoveryReceiver.scope.launch {
                            this@BluetoothDiscoveryReceiver.discoveryListener()
                        }
                        return
                    }
                    // If the service fetch throws, the listener is run here, just as it is for a
                    // missing device.
                    try {
                        device.fetchUuidsWithSdp()
                    } catch (t: Throwable) {
                        this@BluetoothDiscoveryReceiver.scope.launch {
                            this@BluetoothDiscoveryReceiver.discoveryListener()
                        }
                    }
                } else if (state == 10 && previous == 11) {
                    // device may be null here and is passed on unchanged.
                    this.onBondRemoved(device, reason)
                }
            }
            "android.bluetooth.device.action.UUID" -> {
                this@BluetoothDiscoveryReceiver.scope.launch {
                    this@BluetoothDiscoveryReceiver.discoveryListener()
                }
            }
        }
    }
}
