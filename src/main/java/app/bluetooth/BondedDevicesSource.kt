package app.bluetooth

import android.bluetooth.BluetoothDevice
import app.callbacks.Callback
import app.flow.Flow

/**
 * Supplies a flow of device sets; the implementation merges paired and connected devices.
 */
interface BondedDevicesSource : Callback<Flow<out Set<out BluetoothDevice>>>
