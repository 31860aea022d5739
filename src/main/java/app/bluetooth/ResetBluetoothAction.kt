package app.bluetooth

class ResetBluetoothAction(
    private val repository: BluetoothRepository
) : VoidAction {
    /**
     * Clears pairing state: releases artwork, resets the flag, drops the pending name.
     */
    override fun invoke() {
        repository.audioManager.get().getArtwork()?.release()
        repository.pairingFlag.value = false
        repository.pendingPairingName = null
    }
}
