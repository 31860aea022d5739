/*
 * Request on a call channel with a type, payload and response handler.
 */
package app.session5

import app.calls2.CallChannel
import org.json.JSONObject

interface ChannelEvent {
    fun getType3(): String
    fun getData(): Map<String, Any?> = emptyMap()
    fun getChannel(): CallChannel
    fun handleResponse(response: JSONObject?)
}
