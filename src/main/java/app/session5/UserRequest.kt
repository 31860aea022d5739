package app.session5

import app.calls2.CallChannel
import app.core.SessionStateHolder

class UserRequest (
    channel: CallChannel,
    action: SessionOptions,
    username: String,
    callback: ((Any?) -> Unit)?
) : SessionStateHolder(channel, action, -1, callback) {

    /**
     * The payload carries only the username; the rest goes to the base class.
     */
    private val data: Map<String, Any?> = mapOf("user" to username)

    /** The request for a caller that hears the answer as a CallResult; resultForm only sets it apart on the JVM. */
    constructor(channel: CallChannel, action: SessionOptions, username: String, onComplete: (app.calls2.CallResult) -> Unit, @Suppress("UNUSED_PARAMETER") resultForm: Boolean = true) :
        this(channel, action, username, callback = { error: Any? -> onComplete(dispatchcalls.TakeCallError.resultOf(error as dispatchcalls.TakeCallError?)) })

    override fun getData(): Map<String, Any?> = data

}
