/*
 * Requests the public key of one target over a TCP connection that is either opened directly or
 * carried by a channel link. The target is named by an address, by a username, or by neither. The
 * constructors choose the target and queue at most one SendItem, and serialize2 builds the
 * get_public_key body and packet. onResponseParsed restores the returned key and records its clts
 * timestamp or a not-found flag, and marks the request finished after any reply. Callers read
 * publicKey, where null means no usable key. describeTarget names the target in each log line.
 */
package app.session

import app.contacts.Contact
import app.core3.ParseUtils
import app.crypto.PublicKey2
import app.log.Logger
import app.net.ChannelLink
import app.net.ClientSession
import app.net.Connection
import app.net.TcpConnection
import app.ui.Address2
import app.ui.AppServices
import app.clock.Strings
import org.json.JSONObject

class PublicKeyRequest : AbstractConnectionLoop {

    val channelConnection: ChannelLink?
    val username2: String?
    val contact: Address2?
    val fallbackContact: Address2?
    var allowSelfCheck: Boolean = false
    var notFound: Boolean = false
    @JvmField var publicKey: PublicKey2? = null
    var connection: TcpConnection? = null
    var clientTimestamp: Long = -1

    constructor(
        client: ClientSession, endpoint: String?, deviceId: String?,
        username: String?, user: Address2?, fallbackAddress: Address2?,
        clientCheck: Boolean
    ) : super(client) {

        this.channelConnection = null
        this.endpoint = endpoint
        this.deviceId = deviceId
        this.username2 = io.valnetra.d_2.w(username) as String?
        this.contact = user
        this.fallbackContact = fallbackAddress

        // The recipient is the fallback address, or else the server's current address; with
        // neither, no item is queued.
        val current = client.getServerApi().currentAddress
        var fallback = fallbackAddress
        if (fallback == null) {
            fallback = current
        }

        if (fallback != null) {
            val item = SendItem()
            // With clientCheck and a current address, the recipient takes that address's secure
            // flag and label; otherwise it is not secure and has no label.
            if (clientCheck && current != null) {
                item.setRecipient(Address2(fallback, current.secure, current.label))
            } else {
                item.setRecipient(Address2(fallback, false, null))
            }

            this.requests.add(item)
        }
    }

    constructor(client: ClientSession, username: String?, allowSelfCheck: Boolean, clientCheck: Boolean) :
            this(client, client.getUsername(), client.getAuthToken(), username, null, null, clientCheck) {
        this.allowSelfCheck = allowSelfCheck
    }

    /**
     * Targets an address rather than a username, always with clientCheck set.
     */
    constructor(client: ClientSession, user: Address2?, fallbackAddress: Address2?) :
            this(client, client.getUsername(), client.getAuthToken(), null, user, fallbackAddress, true)

    /**
     * A link-based request does not set endpoint or deviceId here and sends to the link's address.
     */
    constructor(client: ClientSession, username: String?, link: ChannelLink) : super(client) {
        this.channelConnection = link
        this.username2 = io.valnetra.d_2.w(username) as String?
        this.contact = null
        this.fallbackContact = null
        this.requests.add(SendItem(link.getAddress()))
    }

    override fun onResponseParsed(item: SendItem) {
        val resp = item.response
        // A missing response or a content type other than 0 skips parsing but still finishes,
        // leaving publicKey null.
        if (resp != null && resp.contentType == 0) {
            try {
                val text = resp.toText() ?: ""
                val obj = JSONObject(text)
                val error = obj.optString("error", "")
                if (error.isEmpty()) {
                    val publicKeyStr = obj.getString("public_key")
                    // A public RSA key (kind 1), filled from the server's serialized key.
                    val k = app.core.RsaKey(1)
                    // publicKey is set before restore and cleared again when the restored key is
                    // not valid.
                    this.publicKey = k

                    k.restore(publicKeyStr)
                    if (!k.isValid()) {
                        Logger.logError(
                            "Failed to deserialize public key for " +
                                    describeTarget() + " (" + text + ")"
                        )
                        this.publicKey = null
                    } else {
                        // A missing clts keeps -1, as does any failed reply.
                        this.clientTimestamp = obj.optLong("clts", -1)
                    }
                } else {
                    // notFound is true only for the error text "not found" in any letter case,
                    // such as "Not Found".
                    this.notFound = error.equals("not found", ignoreCase = true)
                    Logger.logError(
                        "Failed to get public key for " +
                                describeTarget() + " (" + error + ")"
                    )
                }

            } catch (exp: Throwable) {
                Logger.logFormatted(
                    "Failed to parse public key response for " +
                            describeTarget(), exp
                )
            }
        }

        this.finished = true
    }

    override fun onReadFailed(item: SendItem) {
        this.failed = true
        Logger.logError("Failed to read public key response for " + describeTarget())
        super.onReadFailed(item)
    }

    override fun onWriteFailed(item: SendItem) {
        this.failed = true
        Logger.logError("Failed to send public key request for " + describeTarget())
        super.onWriteFailed(item)
    }

    override fun onConnectFailed(item: SendItem) {
        // Only logs: unlike the read and write failure handlers, it neither sets failed nor calls
        // the base handler.
        Logger.logError("Failed to connect to [" + item.recipient + "] to get a public key for " + describeTarget() + " (" + item.text + ")")
    }

    fun getKeyTimestamp(): Long {
        return this.clientTimestamp
    }

    fun describeTarget(): String {
        // The order is: an address target as "sn host", then a non-empty username, then "ls" with
        // the link, fallback or current server host, or "ls null" when there is none.
        if (this.contact != null) {
            return "sn " + this.contact.host
        } else if (!Strings.isEmpty(this.username2)) {
            return this.username2!!
        }

        val scope: Address2?
        if (this.channelConnection != null) {
            scope = this.channelConnection.getAddress()
        } else {
            scope = this.fallbackContact ?: this.context.getServerApi().currentAddress
        }

        return "ls " + (scope?.host ?: "null")
    }

    override fun cancel() {
        super.cancel()
        if (this.connection != null) {
            this.connection!!.disconnect()
        }
    }

    override fun createConnection(item: SendItem): Connection? {
        // Each call makes a new connection, over the channel link when there is one, and keeps it
        // so cancel can disconnect it.
        this.connection = if (this.channelConnection == null) {
            TcpConnection()
        } else {
            TcpConnection(this.channelConnection)
        }

        return this.connection
    }

    override fun serialize2(item: SendItem): ByteArray? {
        val c = item.connection
        if (c == null) return null

        var request = "{\"command\":\"get_public_key\""
        val username = this.username2
        val contact = this.contact
        // An address target sends ip; otherwise a non-empty username sends username; otherwise the
        // body holds only the command, as in {"command":"get_public_key","username":"x"}.
        if (contact != null) {
            request += ",\"ip\":" + JSONObject.quote(contact.host)
        } else if (!Strings.isEmpty(username)) {
            request += ",\"username\":" + JSONObject.quote(username)
        }

        request += "}"

        val requestData = ParseUtils.toUtf8Bytes(request)
        val ctx = this.context
        if (this.channelConnection == null) {
            // allowSelf is true only when self checks are allowed, getCount reports more than one,
            // and Contact.namesEqual matches the session's username to the target username.
            val allowSelf = this.allowSelfCheck &&
                    ctx.getServerApi().getCount() > 1 &&
                    Contact.namesEqual(ctx.getUsername(), username)
            return com.facebook.internal.j0_2.J(
                true, requestData,
                this.endpoint, c.getAddress(), c.getName(), allowSelf, this.deviceId,
                null, null, null, false, ctx.callState
            )
        } else {
            return com.facebook.internal.j0_2.requestPacket(
                true, requestData,
                this.endpoint, c.getAddress(), c.getName(), false, this.deviceId,
                null, null, 0, null, null, null,
                null, false, true, null, ctx.callState
            )
        }
    }

    override fun getTimeout(): Int {
        return 20000
    }
}
