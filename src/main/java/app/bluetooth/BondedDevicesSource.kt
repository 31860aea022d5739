/*
 * Contract that returns a flow of sets of Bluetooth devices.
 */
package app.bluetooth

import android.bluetooth.BluetoothDevice
import app.flow.Flow

interface BondedDevicesSource : () -> Flow<out Set<out BluetoothDevice>>
