package app.commands

import app.contacts.Contact
import app.core3.ParseUtils
import app.net.ClientSession
import app.net.Connection
import app.session.AbstractConnectionLoop
import app.session.SendItem
import org.json.JSONObject

/**
 * Tells the server that an emergency started or ended on a channel: an "emergency_start" or
 * "emergency_end" command with the channel's name and the emergency id. It counts as done once a
 * response arrives without an error.
 */
class EmergencyCommand(
    session: ClientSession,
    val channel: Contact,
    val emergencyId: String,
    val isStart: Boolean
) : AbstractConnectionLoop(session) {
    var sent = false

    // For example {"command":"emergency_start","to":"team","emergency_id":"e1"}.
    private val body: ByteArray = ParseUtils.toUtf8Bytes(
        "{\"command\":" + JSONObject.quote(if (isStart) "emergency_start" else "emergency_end") +
            ",\"to\":" + JSONObject.quote(channel.name) +
            ",\"emergency_id\":" + JSONObject.quote(emergencyId) + "}"
    ) ?: ByteArray(0)

    init {
        requests.add(SendItem())
    }

    override fun createConnection(request: SendItem): Connection = newTimerTask(0)

    override fun getTimeout(): Int = 5000

    override fun isDone(): Boolean = sent

    override fun serialize2(item: SendItem): ByteArray? {
        val connection = item.request
        if (connection == null) {
            setError("can't create connection")
            return null
        }
        val session = context
        // Without a key the packet goes out as it is; otherwise it is encrypted for the account's key.
        if (session.preferences.isNoKey()) {
            return com.facebook.internal.j0_2.jsonPacket(body, username, connection.getAddress(), connection.getName(), endpoint, null, session.callState)
        }
        val publicKey = session.preferences.getPublicKey()
        if (publicKey == null) {
            setError("can't encrypt data")
            return null
        }
        return com.facebook.internal.j0_2.sealedJsonPacket(false, body, username, connection.getAddress(), connection.getName(), endpoint, null, null, publicKey, session.callState)
    }

    override fun onResponseParsed(item: SendItem) {
        val response = item.response
        // Only content type 0 is parsed as JSON; a missing or empty "error" field means success.
        if (response != null && response.contentType == 0) {
            try {
                errorMessage = JSONObject(response.messageText ?: "").optString("error", "")
                if (errorMessage.isEmpty()) sent = true
            } catch (e: Throwable) {
                errorMessage = "can't parse"
            }
        } else {
            errorMessage = "unrecognized content"
        }
        context.getLogger().info((if (sent) "Sent " else "Failed to send ") + (if (isStart) "emergency start" else "emergency end") + " to " + channel + " (" + item.recipient + ")")
    }

    override fun onReadFailed(item: SendItem) {
        errorMessage = "read error"
        super.onReadFailed(item)
    }

    override fun onWriteFailed(item: SendItem) {
        errorMessage = "send error"
        super.onWriteFailed(item)
    }
}
