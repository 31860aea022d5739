package app.bluetooth

import android.bluetooth.BluetoothDevice
import app.callbacks.Callback
import app.flow.Flow

/**
 * Supplies a flow of connected device lists; the implementation registers the repository once.
 */
interface ConnectedDevicesSource : Callback<Flow<out List<out BluetoothDevice>>>
