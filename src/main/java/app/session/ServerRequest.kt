/*
 * Builds and runs one of five requests through the AbstractConnectionLoop base: a status update
 * with a redirect list, an unpin-message command, a send-join notification, an auth-token check or
 * a channel dispatch. Each constructor fixes kind, fills payload and extra with that kind's data
 * and queues one SendItem. Every override branches on kind. createConnection picks the transport,
 * serialize2 builds the item's bytes, and the send, read, write and parse hooks set finished,
 * stopped and errorMessage or call setError. Kinds 3 and 4 encode their JSON body in the
 * constructor; the other kinds encode it in serialize2.
 */
package app.session

import app.analytics2.MappingFunction
import app.calls2.CallChannel
import app.calls2.CallStatus
import app.contacts.Contact
import app.core3.ParseUtils
import app.event.ErrorEvent
import app.history3.MessageItem
import app.json.SharedJsonSerializer
import app.log.AppUtils
import app.net.ClientSession
import app.net.Connection
import app.net.ConnectionManager2
import app.net.TcpConnection
import app.photo.ImageUtils
import app.session5.ChannelEvent
import app.ui.Address2
import app.ui.AppServices
import com.facebook.internal.j0_2
import com.seldezo.client.core.NetworkSendJoin
import io.valnetra.d_2
import kotlin.reflect.d0_2
import org.json.JSONObject

class ServerRequest : AbstractConnectionLoop {
    /**
     * Set once by the constructor: 0 status update, 1 unpin, 2 send join, 3 token check, 4
     * dispatch. Every override reads it to choose its branch.
     */
    val kind: Int
    /**
     * Per kind this holds the redirect address list (0), the MessageItem (1), the join name (2),
     * the ConnectionManager2 (3) or the ChannelEvent (4). The hooks cast it back without checks,
     * so it must match kind.
     */
    val payload: Any?
    var extra: Any? = null

    // Constructor 0: status update with a redirect list
    constructor(session: ClientSession, username: String?, endpoint: String?, addresses: ArrayList<Address2>, address: Address2?) : super(session) {
        // The address list is kept and only written out in serialize2, while the given address
        // becomes the single SendItem's target. username and endpoint are passed on to the packet
        // builders in serialize2.
        kind = 0
        this.username = username
        this.endpoint = endpoint
        payload = addresses

        requests.add(SendItem(address))
    }

    // Constructor 4 for a take-call request (SessionStateHolder role 19, or UserRequest)
    constructor(request: app.core.SessionStateHolder, session: ClientSession) : this(request.asChannelEvent(), session)

    // Constructor 4: Dispatch request
    constructor(event: ChannelEvent, session: ClientSession) : super(session) {
        // The command key is put first, so a data entry named command replaces it, because
        // JSONObject.put overwrites. The UTF-8 body is stored in extra and only sealed later, in
        // serialize2.
        kind = 4
        payload = event

        val jsonObject = JSONObject()
        jsonObject.put("command", event.getType3())
        for ((key, value) in event.getData()) {
            jsonObject.put(key, value)
        }

        extra = ParseUtils.toUtf8Bytes(jsonObject.toString())

        // The SendItem is queued even when the channel has no target location; that case is only
        // logged as an error here. serialize2 separately checks the channel's getLocation.
        val recipient = event.getChannel().getTargetLocation()
        val sendItem = SendItem()
        sendItem.setRecipient(recipient)
        requests.add(sendItem)

        if (recipient != null) {
            AppServices.logger.info("(DISPATCH) Sending dispatch request ${event.getType3()} to ${event.getChannel()}")
        } else {
            AppServices.logger.error("(DISPATCH) Can't perform dispatch request ${event.getType3()} for offline ${event.getChannel()}")
        }
    }

    // Constructor 1: Unpin message
    constructor(session: ClientSession, historyItem: MessageItem, contact: Contact) : super(session) {
        kind = 1
        payload = historyItem
        extra = contact

        requests.add(SendItem(session.preferences.getCurrentAddress()))
    }

    // Constructor 3: Verify auth token
    constructor(session: ClientSession, supernodes: ConnectionManager2, token: String) : super(session) {
        // The verify_auth_token body is built once here. When d_2.D returns null an empty array is
        // stored, so extra is never null for kind 3.
        kind = 3
        payload = supernodes

        requests.add(SendItem())

        val jsonObject = JSONObject()
        jsonObject.put("command", "verify_auth_token")
        jsonObject.put("token", token)

        extra = d_2.D(jsonObject.toString()) ?: ByteArray(0)
    }

    // Constructor 2: Send join
    constructor(session: ClientSession, name: String, callback: MappingFunction) : super(session) {
        // The name and callback are used later: serialize2 wraps the name in a
        // send_join_notification command, and onResponseParsed hands the parsed result to the
        // callback.
        kind = 2
        payload = name
        extra = callback

        requests.add(SendItem())
    }

    /** Whether the request failed: a failed send or read, or an error that the reply gave. */
    val isFailed: Boolean
        get() = failed || errorMessage != null

    override fun getTimeout(): Int = 5000

    override fun createConnection(item: SendItem): Connection {
        return when (kind) {
            // Kind 0 keeps its TcpConnection in extra so cancel can disconnect it. Kind 1 also
            // uses a plain TcpConnection; the other kinds use newTimerTask with argument 3 or 0.
            0 -> TcpConnection().also {
                it.priority = context.state
                extra = it
            }
            4 -> newTimerTask(3)
            2, 3 -> newTimerTask(0)
            1 -> TcpConnection()
            else -> newTimerTask(3)
        }
    }

    override fun setError(error: String?) {
        when (kind) {
            2 -> {
                // For send join the base error is set first. The failure is then logged, and an
                // ErrorEvent(4, 6, error, "") is dispatched when d0_2.h is non-null. Every other
                // kind only reaches the base.
                super.setError(error)
                AppUtils.logDebug("Failed to perform send join ($error)")
                val instance = d0_2.h
                instance?.dispatch(ErrorEvent(4, 6, error, ""))
            }
            else -> super.setError(error)
        }
    }

    override fun onReadFailed(item: SendItem) {
        when (kind) {
            0 -> {
                // Kinds 0, 1 and 2 set stopped on a read failure. Kind 1 also records "read
                // error", which isFailed reports. Kind 2 goes through setError instead of the base
                // handler, so it logs and dispatches its ErrorEvent.
                stopped = true
                super.onReadFailed(item)
            }
            1 -> {
                errorMessage = "read error"
                stopped = true
                AppServices.logger.info("Failed to unpin message from ${extra as Contact} (${item.recipient}, read error)")
                super.onReadFailed(item)
            }
            4 -> {
                AppServices.logger.info("(DISPATCH) Failed to read dispatch response for ${(payload as ChannelEvent).getChannel()}")
                super.onReadFailed(item)
            }
            2 -> {
                stopped = true
                setError("read error")
            }
            else -> super.onReadFailed(item)
        }
    }

    override fun onSendComplete(item: SendItem) {
        when (kind) {
            0 -> {
                // Once its item is sent, kind 0 marks the item failed, so the loop drops it
                // without waiting for a reply, and itself finished. Kind 3 only marks itself
                // finished.
                item.failed = true
                finished = true
            }
            3 -> finished = true
        }
    }

    override fun onWriteFailed(item: SendItem) {
        when (kind) {
            // Write failures follow the read pattern, except that kind 3 sets a "send error"
            // without setting stopped, and kind 2 calls both setError and the base handler.
            0 -> {
                stopped = true
                super.onWriteFailed(item)
            }
            1 -> {
                errorMessage = "send error"
                stopped = true
                AppServices.logger.info("Failed to unpin message from ${extra as Contact} (${item.recipient}, send error)")
                super.onWriteFailed(item)
            }
            3 -> {
                setError("send error")
                super.onWriteFailed(item)
            }
            4 -> {
                AppServices.logger.info("(DISPATCH) Failed to send dispatch request for ${(payload as ChannelEvent).getChannel()}")
                super.onWriteFailed(item)
            }
            2 -> {
                stopped = true
                setError("send error")
                super.onWriteFailed(item)
            }
            else -> super.onWriteFailed(item)
        }
    }

    override fun onResponseParsed(item: SendItem) {
        when (kind) {
            2 -> {
                val httpResponse = item.response
                // A send-join reply counts only when its content type is 0; anything else gives
                // "unrecognized response". finished is set on every path through this branch.
                if (httpResponse != null && httpResponse.contentType == 0) {
                    var exception: Throwable? = null
                    var result: NetworkSendJoin.SendJoinResult? = null

                    try {
                        val response = httpResponse.tag ?: ""
                        val error = JSONObject(response).optString("error", "")
                        // A non-empty error field ends the request at once and the callback is
                        // never called, e.g. {"error":"busy"} sets the error "busy".
                        if (!ImageUtils.isEmpty(error)) {
                            setError(error)
                            finished = true
                            return
                        }

                        result = SharedJsonSerializer.instance.fromJson(
                            response,
                            NetworkSendJoin.SendJoinResult::class.java
                        )
                    } catch (e: Throwable) {
                        exception = e
                    }

                    if (exception == null) {
                        val callback = extra as MappingFunction?
                        try {
                            // With no parsed result the callback gets SendJoinResult("error")
                            // instead, so a callback that is set is called once per reply. If it
                            // throws, that exception is reported like a parse failure.
                            if (result != null && callback != null) {
                                callback.invoke(result as Any?)
                            } else if (callback != null) {
                                callback.invoke(NetworkSendJoin.SendJoinResult("error") as Any?)
                            }
                            finished = true
                            return
                        } catch (e: Throwable) {
                            exception = e
                        }
                    }

                    // Any exception from parsing or from the callback becomes "<class name>;
                    // <message>", e.g. "org.json.JSONException; ..." for a body that is not JSON.
                    setError("${exception?.javaClass?.name}; ${exception?.message}")
                } else {
                    setError("unrecognized response")
                }
                finished = true
            }
            0 -> finished = true
            1 -> {
                val httpResponse = item.response
                if (httpResponse != null && httpResponse.contentType == 0) {
                    try {
                        val json = JSONObject(httpResponse.tag ?: "")
                        // The unpin succeeds only when status equals "success", ignoring case.
                        // "SUCCESS" clears stopped, while "failed" or a missing status sets it. An
                        // empty error field leaves errorMessage null. A parse failure leaves
                        // stopped unchanged and sets "can't parse".
                        stopped = !"success".equals(json.optString("status"), true)
                        errorMessage = json.optString("error", "").takeIf { it.isNotEmpty() }
                    } catch (e: Throwable) {
                        errorMessage = "can't parse"
                    }
                } else {
                    errorMessage = "unrecognized content"
                }

                val contact = extra as Contact
                if (stopped) {
                    AppServices.logger.info("Failed to unpin message from $contact (${item.recipient}), error: $errorMessage")
                } else {
                    AppServices.logger.info("Successfully unpinned message from $contact (${item.recipient})")
                }
            }
            4 -> {
                val httpResponse = item.response
                if (httpResponse != null) {
                    // The dispatch reply is passed through d_2.w. Only when that yields a string
                    // is it parsed and handed to the event's handleResponse; any other result is
                    // ignored.
                    val responseStr = d_2.w(httpResponse.tag) as String?
                    if (responseStr != null) {
                        val json = JSONObject(responseStr)
                        (payload as ChannelEvent).handleResponse(json)
                    }
                }
            }
        }
    }

    override fun serialize2(item: SendItem): ByteArray? {
        return when (kind) {
            0 -> {
                item.request?.let { request ->
                    var idx = 1
                    val sb = StringBuilder("{\"command\":\"status_update\",\"status\":\"online\",\"redirect_to\":[")

                    val addresses = payload as ArrayList<Address2?>?
                    if (addresses != null) {
                        for (address in addresses) {
                            if (address != null) {
                                if (idx == 0) sb.append(",")
                                sb.append("\"")
                                sb.append(address.format(false))
                                sb.append("\"")
                                idx = 0
                            }
                        }
                    }
                    sb.append("]}")

                    val data = ParseUtils.toUtf8Bytes(sb.toString())
                    return j0_2.J(
                        false, data, username, request.address, request.name,
                        true, endpoint, null, null, null, false, context.callState
                    )
                }
                // Reached only when item.request is null, because the let block returns straight
                // from serialize2.
                null
            }

            1 -> {
                item.request?.let { request ->
                    val message = payload as MessageItem
                    val messageBody = message.uumid

                    val jsonObject = JSONObject()
                    jsonObject.put("command", "unpin_message")
                    val contact = extra as Contact

                    jsonObject.put("channel", contact.name)
                    jsonObject.put("uumid", messageBody)

                    // data.size is the UTF-8 byte count, not the string length; e.g. one two-byte
                    // letter in the channel name adds 2 to it.
                    val data = ParseUtils.toUtf8Bytes(jsonObject.toString())!!
                    return j0_2.requestPacket(
                        false,
                        data,
                        username,
                        request.address,
                        request.name,
                        true,
                        endpoint,
                        context.getSupernode(),
                        null,
                        data.size,
                        "json",
                        null,
                        null,
                        null,
                        false,
                        false,
                        "t",
                        context.callState
                    )
                }
                null
            }

            2 -> {
                item.request?.let { request ->
                    val generateSendJoin = context.preferences.isActive()
                    val join = payload as String

                    if (generateSendJoin) {
                        val command = NetworkSendJoin.SendJoinCommand("send_join_notification", join)
                        val json = SharedJsonSerializer.instance.toJson(command, NetworkSendJoin.SendJoinCommand::class.java)

                        val data = ParseUtils.toUtf8Bytes(json)
                        return j0_2.jsonPacket(
                            data,
                            username,
                            request.address,
                            request.name,
                            endpoint,
                            null,
                            context.callState
                        )
                    } else {
                        val publicKey = context.preferences.getSigner()
                        return if (publicKey != null) {
                            val command = NetworkSendJoin.SendJoinCommand("send_join_notification", join)
                            val json = SharedJsonSerializer.instance.toJson(command, NetworkSendJoin.SendJoinCommand::class.java)

                            val data = ParseUtils.toUtf8Bytes(json)
                            j0_2.sealedJsonPacket(
                                false,
                                data,
                                username,
                                request.address,
                                request.name,
                                endpoint,
                                null,
                                null,
                                publicKey,
                                context.callState
                            )
                        } else {
                            setError("can't encrypt data")
                            null
                        }
                    }
                }

                // Reached only when item.request is null. The let block always returns, so "can't
                // encrypt data" and this error are never both set by one call.
                setError("can't create connection")
                null
            }

            3 -> {
                item.request?.let { request ->
                    val manager = payload as ConnectionManager2
                    // Same choice as kind 2, but decided by the ConnectionManager2 given to the
                    // constructor, and the body prepared there is sent as is.
                    return if (manager.isActive()) {
                        j0_2.jsonPacket(
                            extra as ByteArray,
                            username,
                            request.address,
                            request.name,
                            endpoint,
                            null,
                            context.callState
                        )
                    } else {
                        val publicKey = manager.getSigner()
                        if (publicKey != null) {
                            j0_2.sealedJsonPacket(
                                false,
                                extra as ByteArray,
                                username,
                                request.address,
                                request.name,
                                endpoint,
                                null,
                                null,
                                publicKey,
                                context.callState
                            )
                        } else {
                            setError("can't encrypt data")
                            null
                        }
                    }
                }

                setError("can't create connection")
                null
            }

            else -> {
                item.request?.let { request ->
                    val event = payload as ChannelEvent
                    // A dispatch is built only when the channel has a public key. Without it the
                    // attempt is logged and null is returned, and no error is set.
                    val publicKey = event.getChannel().getLocation()

                    return if (publicKey != null) {
                        j0_2.sealedJsonPacket(
                            false,
                            extra as ByteArray,
                            username,
                            request.address,
                            request.name,
                            endpoint,
                            context.getSupernode(),
                            null,
                            publicKey,
                            context.callState
                        )
                    } else {
                        AppServices.logger.info("(DISPATCH) Failed to request dispatch calls for ${event.getChannel()} (${item.recipient}, no public key)")
                        null
                    }
                }
                null
            }
        }
    }

    override fun cancel() {
        when (kind) {
            0 -> {
                // For kind 0 the base cancel runs first. Then the TcpConnection that
                // createConnection stored in extra is disconnected. Before createConnection runs,
                // extra is null and only the base cancel happens.
                super.cancel()
                (extra as TcpConnection?)?.disconnect()
            }
            else -> super.cancel()
        }
    }

    override fun isDone(): Boolean = when (kind) {
            0 -> !stopped
            else -> super.isDone()
        }

    companion object {
        @JvmStatic
        fun callIdJson(contact: Contact?): String {
            // Returns an empty string unless the contact is a CallChannel with active calls whose
            // first call is ACTIVE; if the first call has another status, the result is still
            // empty. Otherwise it returns a fragment with a leading comma, for appending after an
            // existing field, e.g. id 42 gives ,"call_id":42, with the id unquoted.
            var result = ""
            val channel = contact as? CallChannel
            if (channel != null) {
                val callState = channel.getCallState()
                if (callState != null && callState.hasActiveCalls()) {
                    val sb = StringBuilder()
                    val call = callState.getFirstCall()
                    if (call != null && call.getStatus() == CallStatus.ACTIVE) {
                        sb.append(',').append("\"call_id\":").append(call.getId())
                    }
                    result = sb.toString()
                }
            }
            return result
        }
    }
}
