/*
 * Callback type invoked with one device, as BluetoothDeviceFoundHandler implements it.
 */
package app.bluetooth

import android.bluetooth.BluetoothDevice

internal interface BluetoothDeviceListener : (BluetoothDevice) -> Unit
