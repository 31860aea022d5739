package bluetooth

/**
 * Told when a Bluetooth LE push-to-talk device connects or disconnects.
 */
interface LeListener {
    fun onBluetoothLeConnecting(address: String?, name: String?)
    fun onBluetoothLeConnected(address: String, name: String?)
    fun onBluetoothLeDisconnected(address: String?, name: String?)

    /** The Bluetooth adapter's state changed (BluetoothAdapter.STATE_* values). */
    fun onBluetoothStateChanged(previousState: Int, state: Int)
}
