package app.account2

/** The link to a Bluetooth button device. */
interface BluetoothController {
    fun isConnected(): Boolean
}
