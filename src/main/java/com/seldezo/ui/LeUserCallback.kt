package com.seldezo.ui

import app.bluetooth.BluetoothManager2
import com.seldezo.core.bluetooth.BluetoothLeDevice

/** Hands the LE devices that were loaded for the signed-in user to the LE manager. */
class LeUserCallback(private val manager: BluetoothManager2) {
    fun onLoaded(devices: Array<BluetoothLeDevice>) {
        manager.setDevices(devices)
    }
}
