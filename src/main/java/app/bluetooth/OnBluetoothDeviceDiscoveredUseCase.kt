package app.bluetooth

import android.bluetooth.BluetoothDevice

/**
 * Takes a device that discovery found.
 */
interface OnBluetoothDeviceDiscoveredUseCase : (BluetoothDevice) -> Unit
