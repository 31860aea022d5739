/*
 * Sends a status subscription (kind 0) or an unsubscribe (kind 1) command through the
 * AbstractConnectionLoop cycle. serialize2 builds the body and wraps it with j0_2.jsonPacket when
 * the preferences are active, or with j0_2.sealedJsonPacket and the preferences signer otherwise;
 * with no signer it records an error and sends nothing. Kind 0 checks the response's error field,
 * while kind 1 sets finished once its send completes or any response is parsed. Failures go
 * through setError, which logs a message for each kind.
 */
package app.session

import app.config.DefaultConfig
import app.core3.ParseUtils
import app.crypto.PublicKey2
import app.geom.DebugLog
import app.log.AppUtils
import app.net.AbstractResponse
import app.net.ClientSession
import app.net.Connection
import app.net.Preferences
import app.ui.AppServices
import com.facebook.internal.j0_2
import io.valnetra.d_2
import org.json.JSONObject

/**
 * The session must be non-null or the !! throws. Any kind other than 0 takes the unsubscribe
 * branches, except onSendComplete, which acts only on kind 1.
 */
class StatusRequest(session: ClientSession?, val kind: Int) :
    AbstractConnectionLoop(session!!) {
    /**
     * Both kinds get the same timer task with argument 0.
     */
    public override fun createConnection(connection: SendItem): Connection? {
        when (this.kind) {
            0 -> return this.newTimerTask(0)
            else -> return this.newTimerTask(0)
        }
    }

    public override fun onWriteFailed(connection: SendItem) {
        when (this.kind) {
            // Kind 0 stops without recording an error; kind 1 records "send error" through
            // setError, which also logs it.
            0 -> {
                stopped = true
                super.onWriteFailed(connection)
            }
            else -> {
                stopped = true
                setError("send error")
                super.onWriteFailed(connection)
            }
        }
    }

    /**
     * The base class stores the error first, then the kind decides which log line is written.
     */
    public override fun setError(error: String?) {
        when (this.kind) {
            0 -> {
                super.setError(error)
                DebugLog.logMessage(
                    "Failed to send settings (",
                    error,
                    ")",
                    context.getLogger(),
                )
            }
            else -> {
                super.setError(error)
                AppUtils.logDebug("Failed to unsubscribe from statuses ($error)")
            }
        }
    }

    public override fun getTimeout(): Int {
            when (this.kind) {
                // Kind 0 allows 10000 and kind 1 allows 5000.
                0 -> return 10000
                else -> return 5000
            }
        }

    public override fun onResponseParsed(request: SendItem) {
        when (this.kind) {
            0 -> {
                val response: AbstractResponse? = request.response
                // Only content type 0 is parsed; a null response or another type is reported as
                // "invalid response".
                if (response != null && response.contentType == 0) {
                    try {
                        val json: String =
                            response.toText()
                                .orEmpty()
                        // A missing error field defaults to "", and setError runs only when
                        // d_2.p(error) is false.
                        val error: String = JSONObject(json).optString("error", "")
                        if (!d_2.p(error)) {
                            setError(error)
                        }
                    } catch (e: Throwable) {
                        // Malformed JSON is reported as "invalid json", whatever the exception
                        // was.
                        setError("invalid json")
                    }
                } else {
                    setError("invalid response")
                }
            }
            else -> {
                // Kind 1 ignores the response content and only marks the loop finished.
                finished = true
            }
        }
    }

    public override fun onReadFailed(item: SendItem) {
        when (this.kind) {
            0 -> {
                stopped = true
                super.onReadFailed(item)
            }
            else -> {
                stopped = true
                setError("read error")
                super.onReadFailed(item)
            }
        }
    }

    public override fun serialize2(item: SendItem): ByteArray? {
        when (this.kind) {
            0 -> {
                val request: Connection? = item.request
                if (request != null) {
                    val data: ByteArray?
                    val session: ClientSession = context
                    // An active preferences state sends the plain packet with no signer; otherwise
                    // a signer is required.
                    if (session.preferences.isActive()) {
                        data =
                            j0_2.jsonPacket(
                                buildSubscribePayload(),
                                username,
                                request.address,
                                request.name,
                                endpoint,
                                null,
                                session.callState,
                            )
                    } else {
                        val signer: PublicKey2? = session.preferences.getSigner()
                        if (signer != null) {
                            data =
                                j0_2.sealedJsonPacket(
                                    false,
                                    buildSubscribePayload(),
                                    username,
                                    request.address,
                                    request.name,
                                    endpoint,
                                    null,
                                    null,
                                    signer,
                                    session.callState,
                                )
                        } else {
                            // With neither an active state nor a signer, the error is recorded and
                            // null means nothing is sent.
                            setError("can't encrypt data")
                            return null
                        }
                    }
                    return data
                }
                setError("can't create connection")
                return null
            }
            else -> {
                val request: Connection? = item.request
                if (request != null) {
                    val data: ByteArray?
                    val session: ClientSession = context
                    val preferences: Preferences = session.preferences
                    if (preferences.isActive()) {
                        data =
                            j0_2.jsonPacket(
                                ParseUtils.toUtf8Bytes("{\"command\":\"unsubscribe\"}"),
                                username,
                                request.address,
                                request.name,
                                endpoint,
                                null,
                                session.callState,
                            )
                    } else {
                        val signer: PublicKey2? = preferences.getSigner()
                        if (signer != null) {
                            data =
                                j0_2.sealedJsonPacket(
                                    false,
                                    ParseUtils.toUtf8Bytes("{\"command\":\"unsubscribe\"}"),
                                    username,
                                    request.address,
                                    request.name,
                                    endpoint,
                                    null,
                                    null,
                                    signer,
                                    session.callState,
                                )
                        } else {
                            setError("can't encrypt data")
                            return null
                        }
                    }
                    return data
                }
                setError("can't create connection")
                return null
            }
        }
    }

    public override fun isDone(): Boolean {
            when (this.kind) {
                // Kind 0 reports done while it has not been stopped; kind 1 uses the base rule.
                0 -> return !stopped
                else -> return super.isDone()
            }
        }

    public override fun onSendComplete(item: SendItem) {
        when (this.kind) {
            // For kind 1 the item is marked failed and the loop finished as soon as the send
            // completes, which sets the same flag as onResponseParsed does.
            1 -> {
                item.failed = true
                finished = true
            }
            else -> {}
        }
    }

    /**
     * Gathers the session's idle state, account and config flags into one subscribe command and
     * returns d_2.D applied to the JSON text.
     */
    fun buildSubscribePayload(): ByteArray {
        val session: ClientSession = context
        val idle: Boolean = session.isIdle
        val mode = session.accountManager.getCurrent()
        val enabled = mode.stateFlow
        // The shift timeout is sent only when both the account state flow and the shift setting
        // are true, and is 0 otherwise; each value cast throws if the flow holds another type.
        val shiftTimeout: Int =
            if (enabled.value as Boolean) {
                if (AppServices.config.shiftEnabled.value as Boolean) {
                    AppServices.config.getShiftTimeoutSeconds().value as Int
                } else {
                    0
                }
            } else {
                0
            }
        // Adds 30000 to the chosen timeout and divides by 1000 with truncation; for example, 60000
        // would give (60000 + 30000) / 1000 = 90.
        val timeout: Long =
            ((if (idle) {
                    DefaultConfig.idleTimeout
                } else {
                    DefaultConfig.activeTimeout
                }) + 30000L) / 1000
        // The UDP timeout follows the same rule, using the UDP variant that matches the idle
        // state.
        val udpTimeout: Long =
            ((if (idle) {
                    DefaultConfig.idleUdpTimeout
                } else {
                    DefaultConfig.activeUdpTimeout
                }) + 30000L) / 1000
        val pushController = session.avatarStore
        // always_on is true only when the push controller is registered and the config flag is
        // also true.
        val alwaysOn: Boolean =
            pushController.isRegistered && (AppServices.config.getAlwaysOn().value as Boolean)
        // The text is assembled by hand, and every string key and value goes through
        // JSONObject.quote. Two pairs take both their key and their value from push controller
        // fields.
        val json: String =
            "{" +
                JSONObject.quote("command") +
                ":" +
                JSONObject.quote("subscribe") +
                "," +
                JSONObject.quote("timeout") +
                ":" +
                timeout +
                "," +
                JSONObject.quote("udp_timeout") +
                ":" +
                udpTimeout +
                "," +
                JSONObject.quote("connection_cookie") +
                ":" +
                JSONObject.quote(session.displayName) +
                "," +
                JSONObject.quote("shift_timeout_sec") +
                ":" +
                shiftTimeout +
                "," +
                JSONObject.quote("always_on") +
                ":" +
                alwaysOn +
                "," +
                JSONObject.quote(pushController.registrationId) +
                ":" +
                JSONObject.quote(pushController.errorDetail) +
                "," +
                JSONObject.quote("pn") +
                ":" +
                JSONObject.quote(session.getAccount().pnKey) +
                "," +
                JSONObject.quote(pushController.token2) +
                ":" +
                JSONObject.quote(pushController.lastError) +
                "}"
        return d_2.D(json)
    }
}
