package app.bluetooth

import android.bluetooth.BluetoothDevice

/**
 * Tells whether a device is one that the app works with.
 */
interface DeviceFilter {
    fun isDeviceSupported(device: BluetoothDevice): Boolean
}
