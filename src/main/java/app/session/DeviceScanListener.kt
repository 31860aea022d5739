/*
 * Callback interface that receives the devices found by a Bluetooth LE scan.
 */
package app.session

import com.seldezo.core.bluetooth.BluetoothLeDevice

public interface DeviceScanListener {
    public abstract fun onDevicesFound(deviceList: Array<BluetoothLeDevice?>?)
}
