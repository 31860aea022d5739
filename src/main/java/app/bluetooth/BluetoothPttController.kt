package app.bluetooth

/**
 * Controls the PTT of a Bluetooth headset.
 */
interface BluetoothPttController {
    /** Whether the headset's PTT link is up. */
    fun isConnected(): Boolean

    /** Drops and reopens the PTT link, as after the Bluetooth buttons have changed. */
    fun restart()
}
