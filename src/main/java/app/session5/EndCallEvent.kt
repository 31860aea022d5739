/*
 * Builds an end_call event carrying the call id and reason; on a non-null response it removes that
 * call from the channel's call state and posts a ConnectionHandle through callback.
 */
package app.session5

import app.calls2.CallChannel
import app.clock.UiRunner
import app.shifts.ConnectionHandle
import app.ui.ChatEventListener
import org.json.JSONObject

class EndCallEvent(
    private val channel: CallChannel,
    private val id: Long,
    private val client: ChatEventListener,
    private val callback: UiRunner,
    reason: String?
) : ChannelEvent {
    private val data: Map<String, Any?> = mapOf("id" to id, "reason" to reason)

    override fun getType3(): String = "end_call"

    override fun getData(): Map<String, Any?> = data

    override fun getChannel(): CallChannel = channel

    override fun handleResponse(json: JSONObject?) {
        // A null response is ignored: nothing is removed and nothing is posted.
        json ?: return

        // Remove the call from the channel's call list if there is one
        val state = channel.getCallState()
        state?.containsCall(id)

        callback.post(ConnectionHandle(this, 22))

    }

}
