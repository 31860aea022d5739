/*
 * Looks up the device with the given address among the repository's current connected and paired
 * devices and calls removeBond on it through reflection. An unknown address does nothing.
 */
package app.bluetooth

import android.bluetooth.BluetoothDevice
import app.ui.LogSink

class BluetoothBondRemover(
    private val bluetoothRepository: BluetoothRepository,
    private val logger: LogSink
) : BondRemover {

    override fun invoke(mac: String) {
        val connected = bluetoothRepository.connectedDevicesFlow.value
        val paired = bluetoothRepository.pairedDevicesFlow.value
        val allDevices = connected + paired
        val device = allDevices.firstOrNull { it.address == mac }
        if (device != null) {
            try {
                val method = device.javaClass.getMethod("removeBond")
                method.invoke(device)
            } catch (th: Throwable) {
                logger.logError("Removing bond for $device has failed", th)
            }
        }
    }
}
