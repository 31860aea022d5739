package app.network

import app.net.ClientSession
import app.net.Connection
import app.session.AbstractConnectionLoop
import app.session.SendItem

/**
 * Sends one command, already serialized as JSON bytes, to the server and ignores the reply.
 */
class CommandRequest(session: ClientSession, private val command: ByteArray) : AbstractConnectionLoop(session) {

    init {
        requests.add(SendItem())
    }

    override fun createConnection(request: SendItem): Connection = newTimerTask(0)

    override fun getTimeout(): Int = 5000

    override fun serialize2(item: SendItem): ByteArray? {
        val connection = item.request
        if (connection == null) {
            setError("can't create connection")
            return null
        }
        val session = context
        // Without a key the packet goes out as it is; otherwise it is encrypted for the account's key.
        if (session.preferences.isNoKey()) {
            return com.facebook.internal.j0_2.jsonPacket(command, username, connection.getAddress(), connection.getName(), endpoint, null, session.callState)
        }
        val publicKey = session.preferences.getPublicKey()
        if (publicKey == null) {
            setError("can't encrypt data")
            return null
        }
        return com.facebook.internal.j0_2.sealedJsonPacket(false, command, username, connection.getAddress(), connection.getName(), endpoint, null, null, publicKey, session.callState)
    }
}
