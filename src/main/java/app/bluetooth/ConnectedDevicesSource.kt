/*
 * Contract that returns a flow of lists of Bluetooth devices.
 */
package app.bluetooth

import android.bluetooth.BluetoothDevice
import app.flow.Flow

interface ConnectedDevicesSource : () -> Flow<out List<out BluetoothDevice>>
