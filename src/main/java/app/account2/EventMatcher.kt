/*
 * Declares a test of whether an event array matches a Bluetooth device.
 */
package app.account2

import android.bluetooth.BluetoothDevice

interface EventMatcher {
    fun matches(eventArray: Array<Any?>, compareNameAsId: Boolean, device: BluetoothDevice): Boolean
}
