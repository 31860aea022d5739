/*
 * Tests a Bluetooth device against an event array, with a compareNameAsId flag.
 */
package app.account2

import android.bluetooth.BluetoothDevice

interface DeviceMatcher {
    fun matchesDevice(eventArray: Array<Any?>, device: BluetoothDevice, compareNameAsId: Boolean): Boolean
}
