package bluetooth

import com.seldezo.core.bluetooth.BluetoothLeDevice

/**
 * A screen that lists the Bluetooth LE devices that a scan found.
 */
interface BluetoothScanner {
    fun setDevices(devices: Array<BluetoothLeDevice>)
}
