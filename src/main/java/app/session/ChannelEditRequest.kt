package app.session

import app.crypto.PublicKey2
import app.net.ClientSession
import app.net.Connection
import app.net.TcpConnection
import app.ui.Address2
import org.json.JSONObject

/**
 * Sends a command that creates a channel or changes its settings ([body]: create_channel or
 * update_channel, as ServerApiImpl builds it) to the account's login [server] over TCP, as
 * CreateAccountRequest sends create_account, sealed for [serverKey] when the server's key is known.
 * A reply without "error" sets succeeded, as for remove_channel (RemoveChannelRequest); an error
 * reply, or a connect, send or read failure, sets errorMessage.
 */
class ChannelEditRequest(
    client: ClientSession,
    val server: Address2,
    val body: ByteArray?,
    val serverKey: PublicKey2?,
) : BaseRequest(client) {

    var succeeded = false

    /** The server's reply when it took the command. */
    var reply: JSONObject? = null

    init {
        requests.add(SendItem(server))
    }

    override fun onResponseParsed(item: SendItem) {
        val resp = item.response
        if (resp != null && resp.contentType == 0) {
            try {
                val answer = JSONObject(resp.tag ?: "")
                val error = answer.optString("error", "")
                if (error.isEmpty()) reply = answer.also { succeeded = true } else setError(error)
            } catch (exp: Throwable) {
                setError(exp.javaClass.name + "; " + exp.message)
            }
        } else {
            setError("unrecognized response")
        }
        this.finished = true
    }

    override fun onReadFailed(item: SendItem) {
        this.stopped = true
        if (errorMessage == null) setError("read error")
        super.onReadFailed(item)
    }

    override fun onWriteFailed(item: SendItem) {
        this.stopped = true
        if (errorMessage == null) setError("send error")
        super.onWriteFailed(item)
    }

    override fun onConnectFailed(item: SendItem) {
        this.stopped = true
        setError("can't connect")
    }

    override fun createConnection(item: SendItem): Connection? = TcpConnection()

    override fun serialize2(item: SendItem): ByteArray? {
        val c = item.connection
        val bytes = if (c == null) null else com.facebook.internal.j0_2.sealedJsonPacket(
            true, body, username, c.getAddress(), c.getName(), endpoint, null, null, serverKey, context.callState
        )
        if (bytes == null) setError("can't create packet")
        return bytes
    }

    // 5 seconds, as for remove_channel.
    override fun getTimeout(): Int = 5000
}
