/*
 * Picks the drawable for a device: the headset icon for the wearable headset class, and the
 * generic audio icon for every other class.
 */
package app.bluetooth

import android.bluetooth.BluetoothDevice
import app.resources.Drawables

class BluetoothDeviceIconMapper : BluetoothIconResolver {
    override fun invoke(device: BluetoothDevice): Int {
        // 1028: wearable headset device class
        return if (device.getBluetoothClass().getDeviceClass() == 1028) {
            Drawables.ic_ptt_headset
        } else {
            Drawables.ic_bluetooth_audio
        }
    }
}
