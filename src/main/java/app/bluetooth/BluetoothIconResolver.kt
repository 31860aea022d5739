package app.bluetooth

import android.bluetooth.BluetoothDevice

/**
 * Gives the drawable id of a device's icon.
 */
fun interface BluetoothIconResolver {
    operator fun invoke(device: BluetoothDevice): Int
}
