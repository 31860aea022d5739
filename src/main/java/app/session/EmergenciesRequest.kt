/*
 * Fetches the emergency list of one channel as a single request on the connection loop. The one
 * queued SendItem becomes a get_emergencies packet, built by sealedJsonPacket with the
 * preferences' public key, or by jsonPacket when no key is configured. The reply handler either
 * stores the emergencies array and marks the request loaded and finished, or records an error text
 * through fail. getJson and getError expose these results to EmergencyListSource callers.
 */
package app.session

import app.contacts.Group2
import app.core3.ParseUtils
import app.crypto.PublicKey2
import app.emergencies.EmergencyListSource
import app.net.ClientSession
import app.net.Connection
import app.clock.Strings
import org.json.JSONArray
import org.json.JSONObject

class EmergenciesRequest(client: ClientSession, val channel: Group2) :
    AbstractConnectionLoop(client), EmergencyListSource, app.messages.ChannelRequest {

    var errorMessage2: String? = null
    var emergencies: JSONArray? = null

    var loaded: Boolean = false

    init {
        this.requests.add(SendItem())
    }

    /** Sends the request; done runs on executor once it finished. */
    fun send(executor: java.util.concurrent.Executor, done: Runnable) = schedule(null, Runnable { executor.execute(done) })

    fun buildEmergenciesBody(): ByteArray? {
        var request = "{\"command\":\"get_emergencies\""
        // JSONObject.quote escapes the name and adds its quotes, giving for example
        // {"command":"get_emergencies","channel":"ops"}.
        request += ",\"channel\":" + JSONObject.quote(channel.name)
        request += "}"

        return ParseUtils.toUtf8Bytes(request)
    }

    /**
     * Errors go to errorMessage2, the field getError reads, and mark the loop failed; loaded stays
     * false.
     */
    fun fail(msg: String) {
        this.errorMessage2 = msg
        this.failed = true
    }

    override fun isLoaded(): Boolean {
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
                buildEmergenciesBody(), endpoint,
                c.getAddress(), c.getName(), deviceId,
                null, ctx.callState
            )
        }

        val auth: PublicKey2? = ctx.preferences.getPublicKey()
        if (auth == null) {
            return null
        }

        return com.facebook.internal.j0_2.sealedJsonPacket(
            false, buildEmergenciesBody(), endpoint,
            c.getAddress(), c.getName(), deviceId, null, null, auth, ctx.callState
        )
    }

    override fun getTimeout(): Int {
        return 5000
    }

    override fun onConnectFailed(item: SendItem) {
        fail("connect error")
    }

    override fun onResponseParsed(item: SendItem) {
        val resp = item.response
        // Only content type 0 is parsed as JSON text; any other type, or a missing response,
        // fails.
        if (resp == null || resp.contentType != 0) {
            fail("unknown response")
            return
        }

        try {
            val obj = JSONObject(resp.toText() ?: "")
            val error = obj.optString("error", "")
            // A non-empty error field wins even when an emergencies array is also present.
            if (!Strings.isEmpty(error)) {
                fail(error)
                return
            }
            emergencies = obj.getJSONArray("emergencies")
            this.loaded = true
            this.finished = true
        } catch (exp: Throwable) {
            // A missing emergencies array or malformed JSON ends here, with the exception class
            // and message as the error text.
            fail(exp.javaClass.name + "; " + exp.message)
        }
    }

    override fun onReadFailed(item: SendItem) {
        fail("read error")
    }

    override fun onWriteFailed(item: SendItem) {
        fail("send error")
    }

    override fun getJson(): JSONArray? {
        return emergencies
    }

    override fun getError(): String? {
        return errorMessage2
    }

}
