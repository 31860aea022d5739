package app.bluetooth

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice

/**
 * Tells dual-mode devices apart by the type that the Bluetooth adapter reports for the bonded
 * device: a dual device is reached over both classic Bluetooth and Bluetooth LE.
 */
class BluetoothDualModeDetector : AppLog {

    /** The device can tell device types apart only when it has a Bluetooth adapter. */
    override fun isSupported(): Boolean = adapter() != null

    /** A failed read (no adapter, a bad address or a missing permission) counts as not dual. */
    override fun isDualDevice(name: String, address: String): Boolean {
        val adapter = adapter() ?: return false
        return try {
            adapter.getRemoteDevice(address).type == BluetoothDevice.DEVICE_TYPE_DUAL
        } catch (t: Throwable) {
            false
        }
    }

    private fun adapter(): BluetoothAdapter? = try {
        BluetoothAdapter.getDefaultAdapter()
    } catch (t: Throwable) {
        null
    }
}
