package app.bluetooth

import android.bluetooth.BluetoothDevice

/**
 * Adds the device to the list that discovery fills; discovery starts with the list cleared.
 */
class OnBluetoothDeviceDiscoveredUseCaseImpl(private val repository: BluetoothRepository) : OnBluetoothDeviceDiscoveredUseCase {
    override fun invoke(device: BluetoothDevice) {
        val devices = repository.pairedDevices
        if (devices.value.none { it.address == device.address }) {
            devices.value = devices.value + device
        }
    }
}
