package bluetooth

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice

/**
 * Describes a Bluetooth device for the log as "name (address)".
 */
object DeviceFormat {
    @SuppressLint("MissingPermission")
    @JvmStatic
    fun describe(device: BluetoothDevice?): String {
        if (device == null) return "[no device]"
        val name = try {
            device.name
        } catch (e: SecurityException) {
            null
        }
        return "${name ?: "[unnamed]"} (${device.address})"
    }
}
