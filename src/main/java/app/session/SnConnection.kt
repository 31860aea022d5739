/*
 * Performs the subscribe exchange with an SN server. createConnection picks a TCP pipe or a UDP
 * connection, and openConnection fetches the server's public key unless plain text is used.
 * serialize2 wraps the JSON from buildSubscribeMessage into the outgoing packet, and
 * onResponseParsed reads the reply into the result fields. Failures in these steps are recorded
 * through setError, which marks the request failed and keeps only the first message and code.
 * onResponseParsed can also detach a closed connection's transport into pendingPipe, which
 * createConnection then hands to the TCP pipe.
 */
package app.session

import app.config.DefaultConfig
import app.core.AesCipher
import app.core3.ParseUtils
import app.crypto.CryptoEngine
import app.crypto.PublicKey2
import app.net.ClientSession
import app.net.Connection
import app.net.Connection2
import app.net.ConnectionAttemptResult
import app.net.TcpConnection
import app.photo.ImageUtils
import app.ui.Address2
import app.ui.AppServices
import com.facebook.internal.j0_2
import org.json.JSONObject

// SN subscribe request: sends the "subscribe" command over a TCP pipe or UDP
// and reads the assigned locations, master key and server timing from the reply.
class SnConnection : BaseRequest, net.Subscription {

    /**
     * Set only when a reply carries a non-empty "mkey"; otherwise it keeps its previous value.
     */
    var masterKey: AesCipher? = null
    /**
     * Filled by openConnection; when plainText is false, serialize2 encrypts with it and
     * onResponseParsed checks the reply signature against it, so both fail while it is null.
     */
    var snPublicKey: PublicKey2? = null
    /**
     * Copied from the current item's listener on every openConnection call, even when no
     * connection was opened.
     */
    var transportInfo: ConnectionAttemptResult? = null
    /**
     * Kept so that cancel can disconnect the pipe; it stays null in UDP mode.
     */
    var tcpPipe: ConnectionWrapper? = null // TCP transport (used when useTcp=true)
    // Result
    var username4: String? = null
    /**
     * The reply's "omd" in seconds times 1000, so 30 becomes 30000; it is 0 when the field is
     * absent.
     */
    var maxDelayMs: Int = 0
    /**
     * The reply's "mps", or 262144 (256 * 1024) when the field is absent.
     */
    var maxPacketSize: Int = 0
    /**
     * The reply's "timestamp" in seconds, converted to milliseconds.
     */
    var timestampMs: Long = 0
    /**
     * receive_ts and response_ts are stored as received, with no unit conversion.
     */
    var receiveTs: Long = 0
    var responseTs: Long = 0
    var sessionFlags: Long = 0
    /**
     * Created on the first valid address in the reply; if it stays null after parsing, the reply
     * counts as failed.
     */
    var locations: ArrayList<Address2>? = null // Assigned locations
    // Request contents
    val pendingMessages: List<Address2?>?
    val signKickMessage: Boolean
    /**
     * Always false in the single-request constructor; the TCP constructor also copies it into the
     * extra item's callback flag.
     */
    @JvmField val keepAlive: Boolean
    val plainText: Boolean // true = skip encryption
    /**
     * Stamped by sendRequest just before each send.
     */
    var lastSendTime: Long = 0
    /**
     * Sent as "shift_timeout_sec"; it stays 0 unless both the SN flag and the shift-timeout flag
     * are on.
     */
    var shiftTimeoutSec: Int = 0
    // State
    var useTcp: Boolean = false
    /**
     * Null until onResponseParsed detaches a transport from a closed TCP connection.
     */
    var pendingPipe: Connection2? = null // transport taken over for the TCP pipe
    /**
     * Only the TCP constructor sets it; it is sent as "pn".
     */
    var phoneNumber: String? = null
    /**
     * Sets "enable_offline" and also decides whether the second push pair is appended.
     */
    var enableOffline: Boolean = true
    // Errors
    @JvmField var errorCode: Int = -1 // 11 = can't get sn public key

    // Single-request constructor; encryption depends on the session's connection settings
    constructor(context: ClientSession, username: String, endpoint: String, pendingMessages: List<Address2?>?, signKickMessage: Boolean) : super(context) {
        this.shiftTimeoutSec = 0
        this.lastSendTime = 0
        this.username = username
        this.endpoint = endpoint
        this.pendingMessages = pendingMessages
        this.signKickMessage = signKickMessage
        // This constructor adds one default item to the request list.
        requests.add(SendItem())
        // Encryption follows the session's connection setting rather than a caller argument.
        this.plainText = context.getConnectionSettings().isUnencrypted()
        this.keepAlive = false
    }

    // Subscribe over a TCP pipe to the given server locations
    constructor(context: ClientSession, locations: ArrayList<Address2>, username: String, endpoint: String, pendingMessages: List<Address2?>, plainText: Boolean, signKickMessage: Boolean, keepAlive: Boolean) : super("(SN) ", context, true) {
        this.shiftTimeoutSec = 0
        this.lastSendTime = 0
        // Makes createConnection build a TCP pipe instead of a UDP connection.
        this.useTcp = true
        this.username = username
        this.endpoint = endpoint
        this.pendingMessages = pendingMessages
        this.plainText = plainText
        this.signKickMessage = signKickMessage
        this.keepAlive = keepAlive
        this.phoneNumber = context.getPhone()

        // The timeout is read only when SN is enabled for the current account and the
        // shift-timeout flag is also on.
        if(context.accountManager.getCurrent().getSnEnabled().value as Boolean) if(AppServices.config.shiftTimeoutEnabled().value as Boolean) this.shiftTimeoutSec = AppServices.config.getShiftTimeoutSeconds().value as Int

        // An empty list adds no item here; otherwise one item carries the locations with no
        // request and keepAlive as its callback flag.
        if(locations.isNotEmpty()) run {
            val item = SendItem()
            item.request = null
            item.arrayList2 = locations
            item.callback = keepAlive
            this.requests.add(item)
        }
    }

    // The subscribe is in force once it ran without failing or being cancelled (the shift end's check).
    override fun isActive(): Boolean = !failed && !isCancelled

    // 10-second timeout for SN responses.
    override fun getTimeout(): Int {
        return 10000
    }

    // Only the first error message and code are kept; -1 maps to code 10.
    fun setError(message: String, code: Int) {
        // The failed flag is set on every call, even when the first message and code are kept.
        this.failed = true
        // An errorCode of -1 means no error is stored yet. For example, setError("can't read", -1)
        // followed by setError("x", 11) leaves "can't read" with code 10.
        if(this.errorCode == -1) {
            this.errorMessage = message
            this.errorCode = if(code == -1) 10 else code
        }
    }

    override fun cancel() {
        // The base cancel runs first; then the TCP pipe is disconnected, if one was created.
        super.cancel()
        context.getLogger().info("(SN) Cancelling connection")
        val tcp = tcpPipe
        tcp?.disconnect()
    }

    // After the base connection is open, fetch the SN public key unless sending plain text.
    override fun openConnection(currentItem: SendItem): Connection? {
        val connection = super.openConnection(currentItem)
        transportInfo = currentItem.listener

        // No key is fetched when the base returned null or in plain-text mode, and the connection
        // is returned unchanged.
        if(connection != null && !plainText) {
            val accountManager = context
            val serverApi = accountManager.getServerApi()
            val connectionInfo: Address2? = connection.getPeer()
            if(connectionInfo != null) {
                val keyFetch = PublicKeyRequest(accountManager, connectionInfo, serverApi.getServerAddress())
                // publicKey is read right after run returns, so the fetch completes inside
                // openConnection, before the packet is serialized.
                keyFetch.run()
                snPublicKey = keyFetch.publicKey
            } else {
                snPublicKey = null
            }
            // A missing peer and a failed fetch both end here with code 11; the connection is
            // closed but still returned.
            if(snPublicKey == null) {
                this.setError("can't get sn public key", 11)
                connection.disconnect()
            }
        }
        return connection
    }

    // TCP pipe over the taken-over transport when useTcp is set, otherwise UDP.
    override fun createConnection(currentItem: SendItem): Connection {
        if(useTcp) {
            context.getLogger().info("(SN) Creating TCP Pipe connection")
            // Wraps the transport detached in onResponseParsed; before that, pendingPipe is null
            // and the wrapper receives null.
            val pipe = ConnectionWrapper(this, pendingPipe)
            tcpPipe = pipe
            pipe.priority = context.state
            return pipe
        } else {
            context.getLogger().info("(SN) Creating UDP connection")
            // newTimerTask(0) supplies the UDP connection.
            return newTimerTask(0)
        }
    }

    // Builds the subscribe packet; encrypted with the SN public key unless plain text is used.
    override fun serialize2(currentItem: SendItem): ByteArray? {
        val connection = currentItem.connection
        // With no connection there is nothing to address the packet to; code -1 is stored as 10.
        if(connection == null) {
            this.setError("can't create connection", -1)
            return null
        }
        val accountManager = context
        val pending = pendingMessages
        if(plainText) {
            // The plain-text path passes null where the encrypted path passes the SN key.
            return j0_2.J(false, buildSubscribeMessage(pending), username, connection.getAddress(), connection.getName(), true, endpoint, null, null, null, false, accountManager.callState)
        } else {
            val serverKey = snPublicKey
            if(serverKey != null) {
                return j0_2.J(false, buildSubscribeMessage(pending), username, connection.getAddress(), connection.getName(), true, endpoint, null, serverKey, null, false, accountManager.callState)
            }
            // If openConnection already stored code 11, setError keeps that cause and drops this
            // message.
            this.setError("can't encrypt data", -1)
            return null
        }
    }

    override fun sendRequest(currentItem: SendItem, connection: Connection): Int {
        // The stamp is taken before the base send, so it marks the attempt even when the send
        // fails.
        lastSendTime = System.currentTimeMillis()
        return super.sendRequest(currentItem, connection)
    }

    // Builds the subscribe request JSON payload.
    fun buildSubscribeMessage(locations: List<Address2?>?): ByteArray? {
        val accountManager = context
        // The session's isActive result chooses between the active and idle timeout pairs.
        val isCurrentAccount = accountManager.isActive()
        // Timeouts in seconds, 30 s above the configured intervals
        val pingInterval =
            ((if(isCurrentAccount) DefaultConfig.activeTimeout else DefaultConfig.idleTimeout) + 30000) / 1000
        // With the same arithmetic, a configured 60000 gives (60000 + 30000) / 1000 = 90, and
        // 45500 gives 75 because integer division drops the remainder.
        val timeoutDivisor =
            ((if(isCurrentAccount) DefaultConfig.activeUdpTimeout else DefaultConfig.idleUdpTimeout)
                    + 30000) / 1000
        val avatarStore = accountManager.avatarStore
        // always_on is read from config only for a registered store; otherwise it is false.
        val alwaysOn = if(avatarStore.isRegistered) {
            AppServices.config.getAlwaysOn().value as Boolean
        } else {
            false
        }
        val pushToken = avatarStore.registrationId
        val pushRegId = avatarStore.errorDetail
        val devicePushToken = avatarStore.token2
        val currentActivity = avatarStore.lastError
        val sessionId = accountManager.sessionId
        val sb = StringBuilder()
        // df is 512 unless the skip flag is set, in which case it is 0.
        val updateFlags = if(AppServices.config.skipDeliveryFlags().value as Boolean) 0L else 512L
        // The JSON is built by hand: strings go through JSONObject.quote for escaping, while
        // numbers and booleans are appended raw, so each field needs its own comma.
        sb.append("{")
        sb.append(JSONObject.quote("command")).append(":").append(JSONObject.quote("subscribe"))
        sb.append(",")
        sb.append(JSONObject.quote("v")).append(":")
            .append(accountManager.getServerApi().getStatus())
        sb.append(",")
        sb.append(JSONObject.quote("did")).append(":").append(JSONObject.quote(sessionId))
        sb.append(",")
        sb.append(JSONObject.quote("enable_offline")).append(":").append(enableOffline)
        sb.append(",")
        sb.append(JSONObject.quote("sf")).append(":").append(accountManager.getLastActivity())
        sb.append(",")
        sb.append(JSONObject.quote("f")).append(":")
            .append(accountManager.accountManager.getCurrent().getFlags())
        sb.append(",")
        sb.append(JSONObject.quote("df")).append(":").append(updateFlags)
        sb.append(",")
        sb.append(JSONObject.quote("shift_timeout_sec")).append(":").append(shiftTimeoutSec)
        sb.append(",")
        sb.append(JSONObject.quote("pn")).append(":").append(JSONObject.quote(phoneNumber))
        sb.append(",")
        // Locations of types 30, 40 and 15 are left out
        sb.append(JSONObject.quote("location")).append(":[")
        // A null list still yields an empty "location":[] array, and null entries are skipped.
        if(locations != null) {
            // Commas go only between entries actually written, so a skipped node leaves no stray
            // comma.
            var firstLocation = true
            for(i in 0 until locations.size) {
                val node = locations[i]
                if(node != null) {
                    val score = node.score
                    if(score != 30 && score != 40 && score != 15) {
                        if(!firstLocation) sb.append(",")
                        sb.append(JSONObject.quote(node.format(false)))
                        firstLocation = false
                    }
                }
            }
        }
        sb.append("],")
        sb.append(JSONObject.quote("timeout")).append(":").append(pingInterval)
        sb.append(",")
        sb.append(JSONObject.quote("udp_timeout")).append(":").append(timeoutDivisor)
        sb.append(",")
        sb.append(JSONObject.quote("connection_cookie")).append(":")
            .append(JSONObject.quote(accountManager.displayName))
        sb.append(",")
        sb.append(JSONObject.quote("always_on")).append(":").append(alwaysOn)
        sb.append(",")
        // The key and the value both come from the avatar store, so this field's name is decided
        // at runtime.
        sb.append(JSONObject.quote(devicePushToken)).append(":").append(JSONObject.quote(currentActivity))
        if(enableOffline) {
            sb.append(",")
            sb.append(JSONObject.quote(pushToken)).append(":")
                .append(JSONObject.quote(pushRegId))
        }

        // Optional signed kick message
        if(signKickMessage) {
            // A signed kick needs the account key pair; without it the whole message is abandoned
            // and serialize2 passes the null on as the payload.
            val keyPair = accountManager.getAccount().keys
            if(keyPair == null) {
                this.setError("null rsa key pair", -1)
                return null
            }
            // The kick message: {"command":"status_update","status":"online"}
            val statusPayload =
                "{" + JSONObject.quote("command") + ":" + JSONObject.quote("status_update") + "," + JSONObject.quote(
                    "status"
                ) + ":" + JSONObject.quote("online") + "}"
            // The signature covers the UTF-8 bytes of the exact string sent as kick_message, so
            // the two must stay identical.
            val statusBytes = ParseUtils.toUtf8Bytes(statusPayload)
            sb.append(",")
            sb.append(JSONObject.quote("kick_message")).append(":")
                .append(JSONObject.quote(statusPayload))
            sb.append(",")
            sb.append(JSONObject.quote("kick_signature")).append(":").append(
                JSONObject.quote(keyPair.getPrivateKey().sign(statusBytes))
            )
        }
        sb.append("}")
        return ParseUtils.toUtf8Bytes(sb.toString())
    }

    override fun onReadFailed(currentItem: SendItem) {
        // The error is recorded before the base handler runs.
        this.setError("can't read", -1)
        super.onReadFailed(currentItem)
    }

    override fun onWriteFailed(currentItem: SendItem) {
        this.setError("can't send", -1)
        super.onWriteFailed(currentItem)
    }

    override fun onConnectFailed(currentItem: SendItem) {
        // Here the base handler runs first, and the item's text becomes the message whenever it is
        // set.
        super.onConnectFailed(currentItem)
        this.setError(currentItem.text ?: "can't connect", -1)
    }

    // Parses the JSON reply of the subscribe request.
    override fun onResponseParsed(currentItem: SendItem) {
        var jsonResponse: JSONObject? = null
        val response = currentItem.response
        // Only contentType 0 is accepted as a JSON reply.
        if(response == null || response.contentType != 0) {
            this.setError("unrecognized response", -1)
            return
        }
        var errorMsg: String?
        try {
            jsonResponse = JSONObject(response.tag ?: "")
            errorMsg = ImageUtils.nullIfEmpty(jsonResponse.optString("error", "")) as String?
        } catch(e: Throwable) {
            // A failure is reported by the exception's class name
            errorMsg = e.javaClass.name
        }
        // A parse failure leaves jsonResponse null and ends the parsing here.
        if(jsonResponse == null) {
            this.setError("bad response", -1)
            return
        }
        if(errorMsg != null) {
            this.setError(errorMsg, -1)
            return
        }
        val sessionId = response.username
        username4 = sessionId
        // An empty SN is recorded as an error, but parsing continues, so the remaining fields are
        // still filled.
        if(sessionId == null || sessionId.length <= 0) {
            this.setError("empty sn", -1)
        }
        if(!plainText) {
            val serverKey = snPublicKey
            // In encrypted mode the reply must verify against the SN key; if it does not, parsing
            // stops before the key and location fields are set.
            if(serverKey == null || !response.verifyKey(serverKey)) {
                this.setError("can't verify sn signature", -1)
                return
            }
        }
        // Master encryption key
        val encryptedKey = jsonResponse.optString("mkey")
        if(!ImageUtils.isEmpty(encryptedKey)) {
            val key = (AppServices.cryptoProvider.get() as CryptoEngine).decryptKey(
                encryptedKey
            )
            val cipher = AesCipher(key)
            masterKey = cipher
        }

        maxDelayMs = jsonResponse.optInt("omd") * 1000
        timestampMs = jsonResponse.optLong("timestamp") * 1000L
        receiveTs = jsonResponse.optLong("receive_ts")
        responseTs = jsonResponse.optLong("response_ts")
        sessionFlags = jsonResponse.optLong("sf")
        maxPacketSize = jsonResponse.optInt("mps", 256 * 1024)
        val locationsArray = jsonResponse.optJSONArray("location")
        if(locationsArray != null) {
            // Each entry is parsed as an address, and invalid ones are skipped without an error.
            for(i in 0 until locationsArray.length()) {
                val url = locationsArray.optString(i, "")
                val node = Address2(url, false)
                if(node.isValid()) {
                    val list = locations ?: ArrayList<Address2>().also { locations = it }
                    // finished is set as soon as one valid location is found.
                    finished = true
                    list.add(node)
                    // Detach the connection's transport and keep it for the TCP pipe
                    if(useTcp && pendingPipe == null) {
                        val curConnection = currentItem.connection
                        if(curConnection != null && curConnection.isClosed()) {
                            val connection = currentItem.connection as TcpConnection
                            // The swap is done under the connection's lock, so the transport moves
                            // to pendingPipe and leaves the connection in one step.
                            synchronized(connection) {
                                pendingPipe = connection.transport
                                connection.transport = null
                            }
                        }
                    }
                }
            }
        }
        // When no address was valid, the reply counts as failed even though the timing and key
        // fields are already stored.
        if(locations == null) {
            this.setError("empty sn locations list", -1)
        }
    }
}
