/*
 * Sends one of two kinds of request through the connection loop inherited from the base class,
 * chosen by mode. With mode 0, the first constructor turns a contact into a single UTF-8 subscribe
 * command and stores it in pendingMessages. queueNextChunk then moves it into requests as a
 * BinarySendItem. serialize2 wraps that data in a plain or key-sealed packet, and each reply is
 * checked for an "error" field. In any other mode, a fixed find_nearest command goes over a
 * TcpConnection, and the valid Address2 values from the reply's "location" array are collected
 * into pendingMessages. Both modes steer the loop through the shared stopped and finished flags.
 */
package app.session

import android.os.SystemClock
import app.channel.Channel
import com.facebook.internal.j0_2
import app.contacts.ChannelRole
import app.contacts.ChannelRole2
import app.contacts.Contact
import app.core3.ParseUtils
import crypto.PublicKey2
import app.net.ClientSession
import app.net.Connection
import net.HttpResponse
import app.net.TcpConnection
import org.json.JSONObject
import app.photo.ImageUtils
import app.ui.Address2
import app.ui.AppServices

open class SubscribeRequest : AbstractConnectionLoop {
    // 0: subscribe to a contact or channel; otherwise: look up the nearest servers
    val mode: Int
    /**
     * Holds ByteArray payloads in mode 0 and Address2 values in other modes. The second
     * constructor leaves it null until a first valid address arrives.
     */
    @JvmField
    var pendingMessages: ArrayList<Any?>? = null

    constructor(client: ClientSession?, contact: Contact?) : super(client) {
        mode = 0
        pendingMessages = ArrayList()
        var `object`: Any? = null
        val type = contact?.type
        if (contact != null
            && (type == 0 || type == 1 || type == 3)
        ) {
            // For an initialized contact named "a" with no hash, this builds
            // {"command":"subscribe","final_part":true,"channels":["a"]}. With hash "h" the value
            // becomes [["a","h"]].
            val sb = StringBuilder("{\"command\":\"subscribe\",\"final_part\":true,\"")
            // The JSON key depends on contact state: "channels" if initialized, otherwise "users"
            // when broadcasting, else "awaiting_auth".
            if (contact.isInitialized) {
                val role: ChannelRole = ChannelRole2.ROLE_OWNER
                sb.append("channels")
            } else {
                val broadcast: Boolean = contact.isBroadcasting
                sb.append(if (broadcast) "users" else "awaiting_auth")
            }
            var hash: String? = null
            if (contact is Channel) {
                // Only Channel contacts get a hash, derived from username; other contacts take the
                // bare-name form below.
                hash = contact.hashPassword(username)
            }
            if (!ImageUtils.isEmpty(hash)) {
                sb.append("\":[[").append(JSONObject.quote(contact.name))
                    .append(",").append(JSONObject.quote(hash)).append("]]}")
            } else {
                sb.append("\":[").append(JSONObject.quote(contact.name)).append("]}")
            }
            // A null contact or a type other than 0, 1 or 3 leaves object null, so nothing is
            // queued and queueNextChunk returns early.
            `object` = ParseUtils.toUtf8Bytes(sb.toString())
        }
        if (`object` != null) {
            pendingMessages!!.add(`object`)
            // Only when a command was queued does an initialized contact get access level 6 and
            // become the client's current channel. At that point client must be non-null.
            if (contact!!.isInitialized) {
                contact.setAccessLevel(6)
                client!!.setCurrentChannel(contact)
            }
        }
        queueNextChunk()
    }

    /**
     * Queues nothing; pendingMessages stays null here.
     */
    constructor(client: ClientSession?, mode: Int) : super(client) {
        this.mode = mode
    }

    final override fun onResponseParsed(item: SendItem) {
        when (mode) {
            0 -> {
                val response: HttpResponse? = item.response
                // done is cleared so that a good reply keeps the item open. Each failure path sets
                // it back to true and sets stopped.
                item.done = false
                if (response == null || response.contentType != 0) {
                    logFailure(item, "unrecognized response")
                    stopped = true
                    item.done = true
                    return
                }
                try {
                    val reply = response.tag
                    // A null tag becomes an empty string, which JSONObject rejects. That lands in
                    // the catch and is logged as a failure.
                    val o = JSONObject(if (reply != null) reply else "")
                    val error: String = o.optString("error", "")
                    if (!ImageUtils.isEmpty(error)) {
                        logFailure(item, error)
                        stopped = true
                        item.done = true
                        return
                    }
                    // The hook runs before the next chunk is queued. With the single message built
                    // by the constructor, the list is already empty, so nothing more is added.
                    onSuccess(item)
                    queueNextChunk()
                } catch (eh: Throwable) {
                    logFailure(item, eh.javaClass.name + "; " + eh.message)
                    stopped = true
                    item.done = true
                }
            }

            else -> {
                val response1: HttpResponse? = item.response
                // A missing response or a content type other than 0 skips parsing entirely.
                if (response1 != null && response1.contentType == 0) {
                    try {
                        val reply = response1.tag
                        val s: String = if (reply != null) reply else ""
                        val o = JSONObject(s)
                        val error: String = o.optString("error", "")
                        if (error.isEmpty()) {
                            val array = o.getJSONArray("location")
                            var i: Int = 0
                            val count: Int = array.length()
                            while (i < count) {
                                val value: String = array.optString(i, "")
                                val addr = Address2(value, false)
                                if (addr.isValid()) {
                                    // The first valid address creates the list and sets finished.
                                    // Invalid entries are skipped without effect.
                                    if (pendingMessages == null) {
                                        pendingMessages = ArrayList()
                                        finished = true
                                    }
                                    pendingMessages!!.add(addr)
                                }
                                i++
                            }
                        }
                    } catch (eh: Throwable) {
                        // a malformed reply leaves the address list as it is
                    }
                }
                // If no valid address set finished, the loop is stopped.
                if (!finished) {
                    stopped = true
                }
            }
        }
    }

    /**
     * Mode 0 also marks the item done and logs the error; both modes stop the loop and defer to
     * the base handler.
     */
    override fun onReadFailed(item: SendItem) {
        when (mode) {
            0 -> {
                stopped = true
                item.done = true
                logFailure(item, "read error")
                super.onReadFailed(item)
            }

            else -> {
                stopped = true
                super.onReadFailed(item)
            }
        }
    }

    /**
     * Mirrors onReadFailed, logging "send error" in mode 0.
     */
    override fun onWriteFailed(item: SendItem) {
        when (mode) {
            0 -> {
                stopped = true
                item.done = true
                logFailure(item, "send error")
                super.onWriteFailed(item)
            }

            else -> {
                stopped = true
                super.onWriteFailed(item)
            }
        }
    }

    /**
     * Does nothing when requests is null or nothing is pending. Otherwise it removes the head
     * element, casting it to ByteArray as the first constructor stores it, and resets both flags
     * so the loop sends again.
     */
    open fun queueNextChunk() {
        if (requests == null) {
            return
        }
        val list = pendingMessages
        if ((if (list != null) list.size else 0) <= 0) {
            return
        }
        val item = BinarySendItem()
        item.data = list!![0] as ByteArray
        list.removeAt(0)
        requests!!.add(item)
        stopped = false
        finished = false
    }

    /**
     * The reported duration is the current elapsedRealtime minus item.endTime.
     */
    open fun logFailure(item: SendItem, message: String?) {
        AppServices.logger.error(
            "(SUBSCRIBE) Failed in " + (SystemClock.elapsedRealtime() - item.endTime) + " ms ("
                    + message + ")"
        )
    }

    /**
     * Empty hook called after a reply without an error; subclasses can override it.
     */
    open fun onSuccess(item: SendItem) {
    }

    /**
     * In mode 0 this returns the inverse of stopped, so it stays true until a failure or rejected
     * reply sets stopped.
     */
    override fun isDone(): Boolean {
        return when (mode) {
            0 -> !stopped
            else -> super.isDone()
        }
    }

    /**
     * Mode 0 obtains its connection from newTimerTask(0); other modes get a new TcpConnection.
     */
    final override fun createConnection(item: SendItem): Connection {
        return when (mode) {
            0 -> newTimerTask(0)
            else -> TcpConnection()
        }
    }

    final override fun serialize2(item: SendItem): ByteArray? {
        var result: ByteArray? = null
        when (mode) {
            0 -> {
                val addr: Connection? = item.connection
                // Without a connection the item cannot be addressed, so null is returned after
                // logging.
                if (addr == null) {
                    logFailure(item, "can't create connection")
                    return null
                }
                val context: ClientSession = this.context
                // With isNoKey the data goes through j0_2.jsonPacket. Otherwise it is sealed with
                // the stored public key, and a missing key logs a failure and returns null.
                if (context.preferences.isNoKey()) {
                    result = j0_2.jsonPacket(
                        (item as BinarySendItem).data, username,
                        addr.getAddress(), addr.getName(),
                        endpoint, null, context.callState
                    )
                } else {
                    val key: PublicKey2? = context.preferences.getPublicKey()
                    if (key != null) {
                        result = j0_2.sealedJsonPacket(
                            false,
                            (item as BinarySendItem).data, username,
                            addr.getAddress(), addr.getName(),
                            endpoint, null, null, key, context.callState
                        )
                    } else {
                        logFailure(item, "can't encrypt data")
                    }
                }
                return result
            }

            else -> {
                val addr2: Connection? = item.connection
                // Other modes return null without logging when there is no connection. The payload
                // is always the fixed find_nearest command.
                if (addr2 == null) {
                    return null
                }
                return j0_2.J(
                    false,
                    ParseUtils.toUtf8Bytes("{\"command\":\"find_nearest\"}"),
                    username, addr2.getAddress(), addr2.getName(),
                    true, endpoint, null, null, null, false, context.callState
                )
            }
        }
    }

    /**
     * Both modes use the same value of 5000.
     */
    override fun getTimeout(): Int {
        return when (mode) {
            0 -> 5000
            else -> 5000
        }
    }
}
