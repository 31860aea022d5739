/*
 * Ends a pairing attempt by lowering pairingFlag and dropping the name that beginPairing stored.
 */
package app.bluetooth

internal class ClearPairingStateAction(
    private val bluetoothRepository: BluetoothRepository,
) : BluetoothAction {
    override fun invoke() {
        this.bluetoothRepository.pairingFlag.value = false
        this.bluetoothRepository.pendingPairingName = null
    }
}
