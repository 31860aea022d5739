/*
 * Contract that maps a Bluetooth device to an Int.
 */
package app.bluetooth

import android.bluetooth.BluetoothDevice
import app.callbacks.Callback1

interface DeviceRssiProvider : Callback1<BluetoothDevice, Int>
