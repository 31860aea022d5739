package app.session

import app.core3.ParseUtils
import app.crypto.PublicKey2
import app.log.Logger
import app.net.ClientSession
import app.net.Connection
import app.net.TcpConnection
import app.ui.Address2
import org.json.JSONObject

/**
 * Asks a login server to create an account: the create_account command with the new user's name,
 * password, email and phone, sent over TCP as PublicKeyRequest asks the login server for keys, and
 * sealed for [serverKey] when the server's key is known. A reply without "error" sets reply; an
 * error reply, or a connect, send or read failure, sets errorMessage (as CommandPacket names them).
 */
class CreateAccountRequest(
    client: ClientSession,
    val server: Address2,
    val newUsername: String,
    val password: String,
    val email: String,
    val phone: String?,
    val serverKey: PublicKey2?,
) : AbstractConnectionLoop(client) {

    /** The server's reply when it created the account. */
    var reply: JSONObject? = null
    var connection: TcpConnection? = null

    init {
        requests.add(SendItem(server))
    }

    override fun onResponseParsed(item: SendItem) {
        val resp = item.response
        if (resp != null && resp.contentType == 0) {
            try {
                val obj = JSONObject(resp.tag ?: "")
                val error = obj.optString("error", "")
                if (error.isEmpty()) {
                    reply = obj
                } else {
                    setError(error)
                    Logger.logError("Failed to create account $newUsername at ${server.host} ($error)")
                }
            } catch (exp: Throwable) {
                setError(exp.javaClass.name + "; " + exp.message)
            }
        } else {
            setError("unrecognized response")
        }
        this.finished = true
    }

    override fun onReadFailed(item: SendItem) {
        this.failed = true
        if (errorMessage == null) setError("read error")
        super.onReadFailed(item)
    }

    override fun onWriteFailed(item: SendItem) {
        this.failed = true
        if (errorMessage == null) setError("send error")
        super.onWriteFailed(item)
    }

    override fun onConnectFailed(item: SendItem) {
        this.failed = true
        setError("can't connect")
        Logger.logError("Failed to connect to [" + item.recipient + "] to create account " + newUsername + " (" + item.text + ")")
    }

    override fun cancel() {
        super.cancel()
        this.connection?.disconnect()
    }

    override fun createConnection(item: SendItem): Connection? {
        this.connection = TcpConnection()
        return this.connection
    }

    override fun serialize2(item: SendItem): ByteArray? {
        val c = item.connection ?: return null
        val request = JSONObject().put("command", "create_account").put("username", newUsername)
            .put("password", password).put("email", email)
        if (!phone.isNullOrEmpty()) request.put("phone", phone)
        val bytes = com.facebook.internal.j0_2.J(
            true, ParseUtils.toUtf8Bytes(request.toString()),
            newUsername, c.getAddress(), c.getName(), false, null,
            null, serverKey, null, false, context.callState
        )
        if (bytes == null) setError("can't create packet")
        return bytes
    }

    override fun getTimeout(): Int {
        // 20 seconds, as for the key requests to the login server.
        return 20000
    }
}
