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

    override fun getData(): Map<String, Any?> = data

}
