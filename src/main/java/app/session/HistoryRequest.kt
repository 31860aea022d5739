/*
 * Asks the server for per-channel history counts for a fixed list of channels, in one request. The
 * constructor copies the list and queues a single ConnectionRequest. serialize2 wraps
 * buildHistoryRequestBody into a packet, and onResponseParsed applies each returned channel's
 * count and the since value to the contact, the history store and the recents list. Every failure
 * goes through setError2, which records a message and sets stopped.
 */
package app.session

import app.clock.TimeSource
import app.contacts.ChannelContact
import app.core3.ParseUtils
import app.net.ClientSession
import app.net.Connection
import app.net.ServerResponse
import com.seldezo.client.recents.RecentItem
import org.json.JSONArray
import org.json.JSONObject

class HistoryRequest(environment: ClientSession, channels: ArrayList<String>, val time: TimeSource, val since: Long) :
    AbstractConnectionLoop(environment) {

    /**
     * This is a copy, so later changes to the caller's list do not alter the request.
     */
    val channels = ArrayList<String>(channels)

    init {
        this.requests.add(ConnectionRequest())
    }

    override fun getTimeout(): Int {
        return 60000
    }

    override fun onResponseParsed(z1: ConnectionRequest) {
        try {
            val reply: ServerResponse? = z1.response
            if (reply == null || reply.contentType != 0) {
                setError2("unknown response")
                return
            }
            // A null tag becomes an empty string, which JSONObject rejects. The catch below then
            // reports the exception's class name and message.
            val json = JSONObject(reply.tag ?: "")
            // optString defaults to an empty string, so a reply without an error field continues
            // on to the messages.
            val error: String? = json.optString("error", "")
            if (error != null && error.length != 0) {
                setError2(error)
                return
            }
            val messages: JSONArray? = json.optJSONArray("messages")
            // A reply without a messages array finishes without updating anything and without
            // setting an error.
            if (messages != null) {
                val length = messages.length()
                for (i in 0..< length) {
                    val history = messages.getJSONObject(i)
                    val channelName = history.optString("channel")
                    val count = history.optInt("count")
                    val account = context.getAccount()
                    val channel = account.findContact(channelName, true) as? ChannelContact ?: return
                    channel.setCount(count)
                    // The constructor's since value, not the current time, is stored as the
                    // last-seen point on both the contact and the history store.
                    channel.setLastSeen(this.since)
                    val kv = context.getAccount().historyStore
                    kv.setLastSeenOnServer(channelName, this.since)
                    // The recents entry is stamped with time.now() and is linked back to the
                    // channel through its contact field.
                    context.recents.update(
                        RecentItem(
                            1,
                            channel.getId(),
                            time.now(),
                            true,
                            null as String?,
                            channel.type,
                            channel.name,
                            channel.getDisplayName(),
                            channel.getId()
                        ).also {
                            it.contact = channel
                        }
                    )
                }
            }
        } catch (e: Throwable) {
            setError2(e.javaClass.name + "; " + e.message)
        }
    }

    override fun onReadFailed(z1: ConnectionRequest) {
        setError2("read error")
    }

    override fun onWriteFailed(z1: ConnectionRequest) {
        setError2("send error")
    }

    fun buildHistoryRequestBody(): ByteArray {
        val jSONObject = JSONObject()
        jSONObject.put("command", "load_history")
        val array = JSONArray()
        val it: Iterator<*> = this.channels.iterator()
        while (it.hasNext()) {
            array.put(it.next() as String?)
        }
        jSONObject.put("channels", array)
        // A negative since omits the field. For example, since = -1 sends only command and
        // channels.
        if (since >= 0) {
            jSONObject.put("timestamp", since)
        }
        return ParseUtils.toUtf8(jSONObject.toString())
    }

    /**
     * This overwrites any earlier message, so the last failure reported wins.
     */
    fun setError2(g: String?) {
        errorMessage = g
        stopped = true
    }

    override fun createConnection(z1: ConnectionRequest): Connection? {
        return newTimerTask(0)
    }

    override fun serialize2(z1: ConnectionRequest): ByteArray? {
        val tCPConnection: Connection? = z1.connection
        if (tCPConnection == null) {
            return null
        }
        // When preferences report no key, a plain JSON packet is built. Otherwise the public key
        // is required, and a null key makes this return null.
        return if (context.preferences.isNoKey()) com.facebook.internal.j0_2.jsonPacket(
            buildHistoryRequestBody(),
            username,
            tCPConnection.getAddress(),
            tCPConnection.getName(),
            endpoint,
            null,
            context.callState
        ) else context.preferences.getPublicKey()?.let {
            com.facebook.internal.j0_2.sealedJsonPacket(
                false, this.buildHistoryRequestBody(), username, tCPConnection.getAddress(),
                tCPConnection.getName(), endpoint, null, null, it, context.callState
            )
        }
    }

    override fun onConnectFailed(z1: ConnectionRequest) {
        setError2("connect error")
    }
}
