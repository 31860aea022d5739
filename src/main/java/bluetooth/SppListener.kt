package bluetooth

/**
 * Told about Bluetooth SPP push-to-talk devices: their connection state and button presses.
 */
interface SppListener {
    fun onBluetoothSppState(address: String, name: String?, state: Int)
    fun onBluetoothSppButton(address: String, name: String?, press: Boolean, button: Int)
}
