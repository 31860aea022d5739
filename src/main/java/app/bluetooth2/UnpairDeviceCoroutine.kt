/*
 * Passes a listed device's MAC address to the view model's unpairer and suspends until that call
 * returns.
 */
package app.bluetooth2

import bluetooth.discovery.UnPairedDevice

internal class UnpairDeviceCoroutine(private val viewModel: BluetoothDiscoveryViewModel, private val device: UnPairedDevice) {
    suspend fun invoke() {
        val mac = device.macAddress
        viewModel.unpairer.invoke(mac)
    }
}
