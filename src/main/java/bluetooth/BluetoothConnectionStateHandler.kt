package bluetooth

/**
 * Reacts to a change of the Bluetooth adapter's connection state (a BluetoothAdapter
 * STATE_* value, or Int.MIN_VALUE when the broadcast carried none).
 */
interface BluetoothConnectionStateHandler {
    suspend fun onBluetoothConnectionStateChanged(state: Int)
}
