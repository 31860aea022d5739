/*
 * Single-method callback, usable as a lambda, that receives a chosen device address as text.
 */
package app.bluetooth

public fun interface BluetoothAddressListener {
    fun onAddressSelected(address: String)
}
