/*
 * Returns the repository's pairingFlagFlow as it is, without transforming it.
 */
package app.bluetooth

class ConnectedStateSourceImpl(
    val bluetoothRepository: BluetoothRepository
) : ConnectedStateSource {

    override fun invoke() = bluetoothRepository.pairingFlagFlow
}
