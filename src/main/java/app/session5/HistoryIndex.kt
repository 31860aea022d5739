package app.session5

import app.calls2.CallChannel
import app.calls2.CallEventListener
import org.json.JSONObject

/**
 * The dispatch request that loads a channel's dispatch calls: the response's "calls" list goes to
 * the listener, as the status updates hand it over.
 */
class HistoryIndex(
    private val channel: CallChannel,
    private val listener: CallEventListener
) : ChannelEvent {

    override fun getType3(): String = "get_calls"

    override fun getChannel(): CallChannel = channel

    override fun handleResponse(response: JSONObject?) {
        // A null response leaves the channel's calls as they are.
        response ?: return
        listener.onCallsLoaded(channel, response.optJSONArray("calls"))
    }
}
