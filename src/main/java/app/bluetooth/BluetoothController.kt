/*
 * Contract for the component that scans for Bluetooth devices, registers broadcast receivers,
 * reports button state as Account2 and handles discovered GATT services. It is also a
 * ConnectionState and a DeviceFilter, and its scan start, scan stop and receiver registration are
 * marked for the main thread.
 */
package app.bluetooth

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattService
import android.content.BroadcastReceiver
import androidx.annotation.MainThread
import app.account2.Account2
import app.account2.ConnectionState

interface BluetoothController : ConnectionState, DeviceFilter {
    @MainThread
    fun startScan()

    @MainThread
    fun stopScan()

    fun clearState()

    fun getButtonState(): Account2

    fun release()

    @MainThread
    fun registerReceiver(receiver: BroadcastReceiver?)

    override fun isDeviceSupported(device: BluetoothDevice): Boolean

    fun pauseScan()

    /**
     * Receives a discovered service together with the callbacks object that reads its
     * characteristics and is told of their notifications.
     */
    fun onServiceDiscovered(
        gatt: BluetoothGatt,
        service: BluetoothGattService,
        ble: BluetoothGattCallbacks,
    )
}
