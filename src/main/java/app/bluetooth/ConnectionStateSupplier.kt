/*
 * Exposes the repository's pairing-device flow as a device name supplier.
 */
package app.bluetooth

import kotlinx.coroutines.flow.Flow

class ConnectionStateSupplier(
    val repository: BluetoothRepository
) : DeviceNameSupplier {
    override fun invoke(): Flow<String?> = repository.pairingDeviceFlow
}
