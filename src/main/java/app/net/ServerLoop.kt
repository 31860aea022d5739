package app.net

import app.account3.AccountManager2
import app.clock.BackgroundTask
import app.clock.BoolRef

/**
 * A worker of a server connection. Kind 0 listens on the connection's UDP socket and hands each
 * packet to processPacket; kind 1 watches the supernode keep-alives. Both stop once stopped is set.
 */
class ServerLoop(
    @JvmField val connection: ServerConnection,
    @JvmField val stopped: BoolRef,
    @JvmField val kind: Int
) : BackgroundTask(if (kind == 0) "server listen" else "server connect") {

    override fun run() {
        when (kind) {
            0 -> listen()
            else -> watchKeepAlive()
        }
    }

    private fun listen() {
        while (!stopped.value) {
            val socket = connection.serverSocket ?: return
            val chunk = socket.read()
            if (chunk == null) {
                // A closed or failed socket ends the loop; a timeout just waits for the next packet.
                if (!socket.isValid) return
                continue
            }
            val keys = (connection.sessionProvider.get() as AccountManager2).getCurrent().keys
            connection.processPacket(LazyPacketWriter(connection.packetPool, keys, chunk), stopped)
        }
    }

    private fun watchKeepAlive() {
        while (!stopped.value) {
            // checkSnkaTimeout asks for a reconnect itself when the supernode stopped answering.
            if (!connection.checkSnkaTimeout()) return
            sleepQuietly(CHECK_INTERVAL_MS)
        }
    }

    companion object {
        private const val CHECK_INTERVAL_MS = 1000L
    }
}
