package app.bluetooth

import android.bluetooth.BluetoothDevice

/**
 * Describes devices for the log.
 */
object BluetoothUtils {
    /**
     * The name and address of the device, or "none" without one.
     */
    @JvmStatic
    fun describe(device: BluetoothDevice?): String {
        if (device == null) return "none"
        val name = try {
            device.name
        } catch (e: SecurityException) {
            null
        }
        return (name ?: "unknown") + " (" + device.address + ")"
    }
}
