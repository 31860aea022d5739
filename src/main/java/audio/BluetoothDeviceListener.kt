/*
 * Single-method callback reporting that a Bluetooth device connected or disconnected.
 */
package audio

import android.bluetooth.BluetoothDevice
import androidx.annotation.MainThread

/** Observes Bluetooth device connection changes. */
fun interface BluetoothDeviceListener {
    @MainThread
    fun onDeviceConnectionChanged(device: BluetoothDevice, connected: Boolean)
}
