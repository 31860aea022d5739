/*
 * Callback contract for a Bluetooth device connecting or disconnecting.
 */
package app.bluetooth

import android.bluetooth.BluetoothDevice

interface BluetoothDeviceListener2 {
    fun onDeviceConnected(device: BluetoothDevice)
    fun onDeviceDisconnected(device: BluetoothDevice)
}
