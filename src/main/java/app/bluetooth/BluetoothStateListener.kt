/*
 * Receiver contract for Bluetooth bond and headset events, each with a nullable device;
 * onBondResult is marked for the main thread. BluetoothRepository implements it and acts only on
 * bond results.
 */
package app.bluetooth

import android.bluetooth.BluetoothDevice
import androidx.annotation.MainThread

interface BluetoothStateListener {
    @MainThread
    fun onBondResult(device: BluetoothDevice?, success: Boolean)

    fun onDeviceRemoved(device: BluetoothDevice?)

    fun onBondStateChanged(
        device: BluetoothDevice?,
        state: ConnectionState,
        oldState: ConnectionState,
    )

    fun onHeadsetAvailable(device: BluetoothDevice?, available: Boolean)

    fun onHeadsetConnectionChanged(device: BluetoothDevice?, available: Boolean)
}
