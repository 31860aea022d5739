package app.session

import app.channel.ChatItem
import app.clock.UiRunner
import app.core3.ParseUtils
import app.messages.ServiceClient
import app.net.ClientSession
import app.net.Connection
import audio.TrackProvider
import com.facebook.internal.j0_2
import org.json.JSONArray
import org.json.JSONObject

/**
 * Tells the supernode the session's status after a connect: the status, the contact list revision
 * and the profile timestamp of the session, the user's own status text and language, and the codecs
 * that the app can play. The reply only carries an error, if any.
 */
class StatusUpdateTask(
    session: ClientSession,
    val status: Int,
    val customStatusText: String?,
    val language: String?,
    val messages: ServiceClient,
    val codecs: TrackProvider
) : AbstractConnectionLoop(session) {

    /** The contact list revision that the update reports. */
    val revision: Long = session.getRevision()

    /** The timestamp of the session's profile that the update reports. */
    val profileTs: Long = session.getProfile().getTimestamp()

    init {
        requests.add(SendItem())
    }

    /** Queues the update; completion runs on next once it ends (see schedule). */
    fun runWithCallback(next: UiRunner?, completion: Runnable) = schedule(next, completion)

    override fun getTimeout(): Int = 5000

    override fun createConnection(item: SendItem): Connection = newTimerTask(0)

    override fun onResponseParsed(item: SendItem) {
        val response = item.response
        if (response != null && response.contentType == 0) {
            try {
                val error = JSONObject(response.toText().orEmpty()).optString("error", "")
                if (error.isNotEmpty()) {
                    setError(error)
                }
            } catch (e: Throwable) {
                setError("invalid json")
            }
        } else {
            setError("invalid response")
        }
        finished = true
    }

    override fun onReadFailed(item: SendItem) {
        stopped = true
        setError("read error")
        super.onReadFailed(item)
    }

    override fun onWriteFailed(item: SendItem) {
        stopped = true
        setError("send error")
        super.onWriteFailed(item)
    }

    override fun onConnectFailed(item: SendItem) {
        stopped = true
        setError("can't connect")
    }

    fun buildPayload(): ByteArray? {
        val json = JSONObject()
        json.put("command", "status_update")
        json.put("status", ChatItem.statusToString(status))
        json.put("cr", revision)
        json.put("ts", profileTs)
        // Others read a user's status text as its status's status_message.
        customStatusText?.let { json.put("status_message", it) }
        language?.let { json.put("language", it) }
        // The codec ids that the factory knows a name for.
        val names = JSONArray()
        for (id in 0 until codecs.getSize()) {
            codecs.getTrackName(id)?.let { names.put(it) }
        }
        json.put("codecs", names)
        return ParseUtils.toUtf8Bytes(json.toString())
    }

    override fun serialize2(item: SendItem): ByteArray? {
        val request = item.request
        if (request == null) {
            setError("can't create connection")
            return null
        }
        // As in StatusRequest: an active session sends without a signer, otherwise the signer of
        // the preferences seals the data.
        if (context.preferences.isActive()) {
            return j0_2.jsonPacket(buildPayload(), username, request.address, request.name, endpoint, null, context.callState)
        }
        val signer = context.preferences.getSigner()
        if (signer == null) {
            setError("can't encrypt data")
            return null
        }
        return j0_2.sealedJsonPacket(false, buildPayload(), username, request.address, request.name, endpoint, null, null, signer, context.callState)
    }
}
