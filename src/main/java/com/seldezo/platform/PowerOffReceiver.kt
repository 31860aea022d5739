/*
 * Tears down connections when the device shuts down or reboots. The Hilt-injected receiver checks
 * the action against three power-off actions. It then disconnects the current account's
 * connection, resets the Bluetooth client and asks the emergency handler to exit with POWER_OFF,
 * in that order.
 */
package com.seldezo.platform

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import app.account3.AccountManager2
import app.bluetooth.BluetoothManager2
import app.emergency.EmergencyHandler
import emergency.EmergencyReason
import app.photo.ImageUtils

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

@AndroidEntryPoint(BroadcastReceiver::class)
class PowerOffReceiver : Hilt_PowerOffReceiver() {
    @Inject lateinit var emergency: EmergencyHandler
    @Inject lateinit var bleClient: BluetoothManager2
    @Inject lateinit var accounts: AccountManager2

    override fun onReceive(context: android.content.Context, intent: android.content.Intent) {
        // The generated Hilt base's onReceive must run first, because it injects the fields used
        // below.
        super.onReceive(context, intent)
        val action = intent.action
        if (ImageUtils.isEmpty(action)) {
            return
        }
        val filter = IntentFilter()
        filter.addAction("android.intent.action.ACTION_SHUTDOWN")
        filter.addAction("android.intent.action.REBOOT")
        filter.addAction("android.intent.action.QUICKBOOT_POWEROFF")
        if (!filter.matchAction(action)) {
            return
        }
        accounts.getCurrent().getConnection().disconnect()
        bleClient.reset()
        emergency.onExitRequested(EmergencyReason.POWER_OFF)
    }
}
