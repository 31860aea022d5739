package app.bluetooth

/**
 * Tells dual-mode Bluetooth devices apart for the SPP manager.
 */
interface AppLog {
    /** Whether this device can tell dual-mode devices apart at all. */
    fun isSupported(): Boolean

    /** Whether the bonded device with this name and address is also reached over Bluetooth LE. */
    fun isDualDevice(name: String, address: String): Boolean
}
