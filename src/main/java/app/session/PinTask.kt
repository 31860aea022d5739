package app.session

import app.core3.ParseUtils
import app.log.AppUtils
import app.net.ClientSession
import app.net.Connection
import app.net.TcpConnection
import app.ui.Address2
import com.facebook.internal.j0_2
import org.json.JSONObject

/**
 * One class serves two request kinds chosen by the constructor: 0 saves the private account
 * details (email and phone) at the server, 1 asks a supernode for the locations that the user is
 * still signed in at, so that the supernode client can kick them.
 */
class PinTask : AbstractConnectionLoop {
    val kind: Int
    var email: String? = null
    var phone: String? = null

    /** Kind 1: the old locations from the reply; null until a reply lists any. */
    var target: ArrayList<Address2>? = null

    // Constructor 0: save email and phone, sent to the server address like GetUserInfoRequest
    constructor(session: ClientSession, email: String, phone: String) : super(session) {
        kind = 0
        this.email = email
        this.phone = phone
        // With no server address, the request list stays empty.
        session.getServerApi().getServerAddress()?.let { requests.add(SendItem(Address2(it))) }
    }

    // Constructor 1: old locations of the user, asked at the given supernode address
    constructor(session: ClientSession, username: String?, address: Address2?) : super(session) {
        kind = 1
        this.username = username
        requests.add(SendItem(address))
    }

    override fun getTimeout(): Int = 5000

    override fun createConnection(item: SendItem): Connection = TcpConnection()

    override fun onResponseParsed(item: SendItem) {
        val response = item.response
        if (response != null && response.contentType == 0) {
            try {
                val json = JSONObject(response.tag ?: "")
                val error = json.optString("error", "")
                if (error.isNotEmpty()) {
                    setError(error)
                } else if (kind == 1) {
                    // Only valid addresses are kept; scores come with them ("host:port:score").
                    val array = json.optJSONArray("location")
                    if (array != null) {
                        val locations = ArrayList<Address2>()
                        for (i in 0 until array.length()) {
                            val address = Address2(array.optString(i, ""), false)
                            if (address.isValid) {
                                locations.add(address)
                            }
                        }
                        target = locations
                    }
                }
            } catch (e: Throwable) {
                setError("${e.javaClass.name}; ${e.message}")
            }
        } else {
            setError("unrecognized response")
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

    override fun serialize2(item: SendItem): ByteArray? {
        val request = item.request
        if (request == null) {
            setError("can't create connection")
            return null
        }
        return when (kind) {
            0 -> {
                val json = JSONObject()
                json.put("command", "set_user_info")
                json.put("email", email)
                json.put("phone", phone)
                val data = ParseUtils.toUtf8Bytes(json.toString())
                // A secure recipient gets the packet without a key; any other needs the server key.
                if (item.recipient?.secure == true) {
                    j0_2.sealedJsonPacket(true, data, username, request.address, request.name, endpoint, null, null, null, context.callState)
                } else {
                    val serverKey = context.getServerApi().getPublicKey()
                    if (serverKey == null) {
                        AppUtils.logDebug("Can't save private info (can't encrypt data)")
                        setError("can't encrypt data")
                        null
                    } else {
                        j0_2.sealedJsonPacket(true, data, username, request.address, request.name, endpoint, null, null, serverKey, context.callState)
                    }
                }
            }
            else -> j0_2.J(
                false,
                ParseUtils.toUtf8Bytes("{\"command\":\"get_locations\"}"),
                username, request.address, request.name,
                true, endpoint, null, null, null, false, context.callState
            )
        }
    }
}
