/*
 * Maps bonded devices, a pairing flag, the selected address and localized texts to one of three
 * section states for the discovery screen.
 */
package app.bluetooth2

import android.bluetooth.BluetoothDevice

import bluetooth.discovery.BluetoothDiscoveryLocalizations
import bluetooth.discovery.DeviceFoundState
import bluetooth.discovery.NoDeviceFoundState
import bluetooth.discovery.SearchingState
import bluetooth.discovery.UnPairedDevice

import cloudbridge.DeviceNames

class BuildDeviceListCoroutine(private val viewModel: BluetoothDiscoveryViewModel) {
    fun invoke(localizations: BluetoothDiscoveryLocalizations, bondedDevices: Set<BluetoothDevice>, bondEnabled: Boolean, selectedMac: String?): Any {
        val title = localizations.sectionTwoTitle
        // A non-empty set gives DeviceFoundState with the flag passed through. An empty set with
        // the flag true gives SearchingState, and an empty set with it false gives
        // NoDeviceFoundState with the no-devices text.
        val state = if (!bondedDevices.isEmpty() || bondEnabled) {
            if (!bondedDevices.isEmpty()) {
                val deviceList = ArrayList<UnPairedDevice>()
                for (device in bondedDevices) {
                    val namePair = DeviceNames.getName(device)
                    // A device that DeviceNames gives no name for shows the localized default
                    // name.
                    val name = namePair ?: localizations.genericBluetoothDeviceName
                    val mac = device.address
                    val iconResult = viewModel.connector.invoke(device)
                    // The mapper's result must be a Number; any other type throws here.
                    val iconId = (iconResult as Number).toInt()
                    // A null selectedMac matches no address, so no device is marked selected.
                    val selected = selectedMac == device.address
                    val unPairedDevice = UnPairedDevice(iconId, name, mac, selected)
                    deviceList.add(unPairedDevice)
                }
                val immutableList = deviceList.toList()
                DeviceFoundState(title, bondEnabled, immutableList)
            } else {
                SearchingState(localizations.sectionTwoTitle)
            }
        } else {
            val message = localizations.sectionTwoNoDevicesFoundText
            NoDeviceFoundState(title, text = message)
        }
        return state
    }
}
