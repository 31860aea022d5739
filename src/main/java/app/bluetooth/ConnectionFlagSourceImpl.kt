/*
 * Reports the current connection's isConnecting value, or false when the player has no current
 * connection.
 */
package app.bluetooth

import audio.PlayerController

class ConnectionFlagSourceImpl(
    private val repository: BluetoothRepository
) : ConnectionFlagSource {

    override fun invoke(): Boolean {
        val controller = repository.audioManager.get() as PlayerController
        val connection = controller.getArtwork()
        return connection?.isConnecting ?: false
    }
}
