/*
 * Loads the stored messages of one channel as HistoryItem objects through a single request on the
 * connection loop. The body asks for load_history_messages, optionally from a timestamp. It is
 * sent through sealedJsonPacket with the preferences' public key, or through jsonPacket when no
 * key is configured. On a JSON reply the handler resets the channel's Group2 state, turns each
 * message into a HistoryItem in messages, and then marks the request loaded and finished. Every
 * failure path calls fail; all but exceptions thrown while parsing also set errorCode to timeout,
 * server_error or other.
 */
package app.session

import app.clock.TimeSource
import app.contacts.Group2
import app.core3.ParseUtils
import app.crypto.PublicKey2
import app.history3.HistoryItem
import app.net.ClientSession
import app.net.Connection
import app.ui.AppServices
import app.clock.Strings
import org.json.JSONException
import org.json.JSONObject

class HistoryRequest2(
    client: ClientSession,
    val channel: String,
    val epoch: Long,
    val clock: TimeSource
) : AbstractConnectionLoop(client) {

    /**
     * messages is filled in the order of the reply's array and is only ever appended to; loaded
     * tells callers the list is complete.
     */
    val messages: ArrayList<HistoryItem> = ArrayList<HistoryItem>()
    var errorCode: String? = null

    var loaded: Boolean = false

    init {
        this.requests.add(SendItem())
    }

    fun buildRequestBody(): ByteArray? {
        try {
            val o = JSONObject()
            o.put("command", "load_history_messages")
            o.put("channel", channel)
            // A negative epoch leaves timestamp out of the body; 0 and above are sent as given.
            if (epoch >= 0) {
                o.put("timestamp", epoch)
            }
            return ParseUtils.toUtf8Bytes(o.toString())
        } catch (exp: JSONException) {
            return null
        }
    }

    fun fail(msg: String) {
        this.errorMessage = msg
        this.failed = true
    }

    fun isLoaded(): Boolean {
        return loaded
    }

    override fun createConnection(item: SendItem): Connection? {
        return this.newTimerTask(0)
    }

    override fun serialize2(item: SendItem): ByteArray? {
        val c = item.connection ?: return null
        val ctx = this.context
        // Without a key of its own the packet needs no key. Otherwise a missing public key returns null, so nothing
        // is sent.
        if (ctx.preferences.isNoKey()) {
            return com.facebook.internal.j0_2.jsonPacket(
                buildRequestBody(), endpoint,
                c.getAddress(), c.getName(), deviceId, null, ctx.callState
            )
        }

        val auth: PublicKey2? = ctx.preferences.getPublicKey()
        if (auth == null) {
            return null
        }

        return com.facebook.internal.j0_2.sealedJsonPacket(
            false, buildRequestBody(), endpoint,
            c.getAddress(), c.getName(), deviceId,
            null, null, auth, ctx.callState
        )
    }

    override fun getTimeout(): Int {
        return 60000
    }

    override fun onConnectFailed(item: SendItem) {
        fail("connect error")
        this.errorCode = "other"
    }

    override fun onResponseParsed(item: SendItem) {
        val resp = item.response
        if (resp == null || resp.contentType != 0) {
            fail("unknown response")
            this.errorCode = "server_error"
            return
        }

        try {
            val obj = JSONObject(resp.toText() ?: "")
            val error = obj.optString("error", "")
            if (!Strings.isEmpty(error)) {
                fail(error)
                this.errorCode = "server_error"
                return
            }

            // Without a Group2 for this channel the reply is dropped: no messages are added and
            // loaded stays false.
            val contact = context.getAccount().findContact(channel, true) as Group2?
            if (contact == null) {
                return
            }

            // These resets happen even if a later message fails to parse.
            contact.setLastSeen2(-1)
            contact.setCapacity(0)
            contact.setStatus(0)

            val arr = obj.getJSONArray("messages")
            for (i in 0 until arr.length()) {
                val message = arr.getJSONObject(i)
                // ts is scaled by 1000 for each message, so ts 1700 becomes 1700000. author,
                // command and ts are required, so a message missing any of them throws and fails
                // the whole request.
                val ts = message.getLong("ts") * 1000
                val authorId = message.getString("author")
                val authorName = message.optString("author_full_name", authorId)
                val command = message.getString("command")
                val codecId = message.optString("codec")
                val codecHeader: ByteArray? =
                    (AppServices.cryptoProvider.get() as crypto.Crypto).decode(message.optString("codec_header"))
                val duration = message.optInt("duration")
                // maxViewTime and pri are fixed at -1 for every history item.
                val maxViewTime = -1
                val key = message.optString("mkey")
                val mediaKey = if (!Strings.isEmpty(key)) {
                    val crypto = AppServices.cryptoProvider.get() as crypto.Crypto
                    // The media key arrives as a hex string
                    val keyBytes: ByteArray?
                    if (key != null && key.length > 0 && ParseUtils.isHex(0, key.length, key)) {
                        // Each pair of hex digits becomes one byte, high digit first: "0aff" gives
                        // bytes 10 and 255 (stored as -1). A key that is not hex passes null to
                        // importKey.
                        val length = key.length
                        keyBytes = ByteArray(length / 2)
                        var j = 0
                        while (j < length) {
                            val high = Character.digit(key[j], 16) shl 4
                            keyBytes[j / 2] = (Character.digit(key[j + 1], 16) + high).toByte()
                            j += 2
                        }
                    } else {
                        keyBytes = null
                    }
                    crypto.importKey(keyBytes)
                } else {
                    null
                }
                val mediaData = message.optString("media_data")
                val text = message.optString("message")
                val checksum = message.optString("ct")
                val senderSig = message.optString("s")
                val tts = message.optLong("tts")
                val mediaThumb = message.optString("media_thumb")
                // uidHash comes from the uid field alone, while uuid below falls back to the id
                // field when uid is empty.
                val gid = message.optString("uid").hashCode()
                val level = message.optInt("level", 1)
                val recipients = message.optInt("recipients")
                val pri = -1L
                val uidHash = gid.toLong()
                val latitude = message.optDouble("latitude", 0.0)
                val longitude = message.optDouble("longitude", 0.0)
                val extData = message.optString("rgl")
                var uuid = message.optString("uid")
                if (uuid == null || uuid.isEmpty()) {
                    uuid = message.optString("id")
                }
                val uumid = message.optString("uumid")
                this.messages.add(
                    HistoryItem(
                        contact, ts, authorId, authorName, command, codecId, codecHeader,
                        duration, maxViewTime, mediaKey, mediaData, text, checksum,
                        senderSig, tts, mediaThumb, uidHash, level, recipients, pri, latitude,
                        longitude, extData, uuid, uumid
                    )
                )
            }

            this.loaded = true
            this.finished = true
        } catch (exp: Throwable) {
            // An exception from any message fails the request, but items already added stay in
            // messages.
            fail(exp.javaClass.name + "; " + exp.message)
        }
    }

    override fun onReadFailed(item: SendItem) {
        // startTime holds the item's read deadline on the elapsed-realtime clock, as the send loop
        // sets it: a passed deadline counts as a timeout, otherwise as "other".
        this.errorCode = if (item.startTime < clock.elapsedRealtime()) {
            "timeout"
        } else {
            "other"
        }
        fail("read error")
    }

    override fun onWriteFailed(item: SendItem) {
        fail("send error")
        this.errorCode = "other"
    }
}
