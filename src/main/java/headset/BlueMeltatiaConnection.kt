package headset

import android.bluetooth.BluetoothDevice

/**
 * The headset SDK connection, told when the Bluetooth link of a device comes up or goes down.
 */
interface BlueMeltatiaConnection {
    fun onAclConnected(device: BluetoothDevice)

    fun onAclDisconnected(device: BluetoothDevice)
}
