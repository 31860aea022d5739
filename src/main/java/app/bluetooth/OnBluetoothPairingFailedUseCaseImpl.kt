package app.bluetooth

/**
 * Stops the pairing timeout and clears the device and the markers of the failed pairing.
 */
class OnBluetoothPairingFailedUseCaseImpl(private val repository: BluetoothRepository) : OnBluetoothPairingFailedUseCase {
    override fun invoke() {
        repository.pairingJob?.cancel()
        repository.pairingJob = null
        repository.pairingDevice.value = null
        repository.pairingFlag.value = false
        repository.pendingPairingName = null
    }
}
