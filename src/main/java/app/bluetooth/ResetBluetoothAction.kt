/*
 * Resets pairing state: closes the player's current artwork if there is one, clears pairingFlag
 * and forgets the pending pairing name.
 */
package app.bluetooth

import audio.PlayerController

class ResetBluetoothAction(
    private val repository: BluetoothRepository
) : VoidAction {
    override fun invoke() {
        (repository.audioManager.get() as PlayerController).getArtwork()?.close()
        repository.pairingFlag.value = false
        repository.pendingPairingName = null
    }
}
