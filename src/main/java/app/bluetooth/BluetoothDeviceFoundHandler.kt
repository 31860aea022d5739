/*
 * Handles each device found during discovery. Without Bluetooth permission it only logs and stops.
 * Otherwise it logs the device class and adds devices whose class is in the audio list to the
 * repository's pairedDevices flow. It then starts bonding when the device name equals the one
 * stored by beginPairing, and clears that name so bonding starts once per request.
 */
package app.bluetooth

import android.bluetooth.BluetoothDevice
import app.providers.ImageLoaderProvider
import app.ui.LogSink
import app.ui.PermissionsManager
import cloudbridge.DeviceNames

internal class BluetoothDeviceFoundHandler(
    private val permissions: ImageLoaderProvider,
    private val bluetoothRepository: BluetoothRepository,
    private val logger: LogSink,
) : BluetoothDeviceListener {

    // Bluetooth device classes treated as audio devices
    private val audioDeviceClasses: Array<Int> = arrayOf(1048, 1056, 1032, 1044, 1040, 1064, 1052, 1024, 1028)

    override fun invoke(device: BluetoothDevice) {
        val hasPermission = (this.permissions.get() as PermissionsManager).hasBluetoothPermission()
        if (!hasPermission) {
            logger.info("(BLUETOOTH) Unable to attempt pairing to BT device, missing permission")
            return
        } else {
            val name = DeviceNames.describe(device)
            logger.info("(BLUETOOTH) Discovered $name with class ${device.getBluetoothClass().getDeviceClass()}")

            val isAudioDevice = audioDeviceClasses.contains(device.getBluetoothClass().getDeviceClass())
            if (isAudioDevice) {
                logger.info("(BLUETOOTH) $name is an audio device, adding to repository")
                var flow = this.bluetoothRepository.pairedDevices
                // Assigns a new set instead of mutating the old one, so StateFlow collectors see
                // the change; a device already present gives an equal set, and StateFlow does not
                // emit again.
                flow.value = flow.value + device
            } else {
                logger.info("(BLUETOOTH) $name is a non-audio device type")
            }

            val pendingName = bluetoothRepository.pendingPairingName
            // getName can return null, which never equals a non-null pendingName.
            if (pendingName != null && pendingName == device.getName()) {
                device.createBond()
                bluetoothRepository.pendingPairingName = null
            }
        }
    }
}
