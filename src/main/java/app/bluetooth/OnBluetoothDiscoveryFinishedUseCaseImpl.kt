package app.bluetooth

/**
 * Ends the pairing state that discovery started, unless a device is being paired.
 */
class OnBluetoothDiscoveryFinishedUseCaseImpl(private val repository: BluetoothRepository) : OnBluetoothDiscoveryFinishedUseCase {
    override fun invoke() {
        if (repository.pairingDevice.value == null) {
            repository.pairingFlag.value = false
        }
    }
}
