/*
 * Turns an HTTP result into the value that InviteClient's callers receive. Mode 0 parses the whole
 * body and always delivers an InviteResponse, using code 2 for unreadable JSON and the HTTP status
 * on failure. Any other mode reads the object stored under the environment's packageId key and
 * delivers null whenever that fails.
 */
package app.invite3

import com.seldezo.invitecoworker.InviteResponse

import app.callbacks.Callback
import app.json.JsonException
import app.net.HttpClient

import io.valnetra.d_2

import org.json.JSONObject

class InviteResponseCallback(private val client: InviteClient, private val callback: (InviteResponse?) -> Unit, private val mode: Int) : Callback() {
    override fun onSuccess(httpClient: HttpClient?, bytes: Array<ByteArray>?) {
        when (mode) {
            0 -> {
                val utf8String = d_2.j(bytes)
                // A null body text is parsed as an empty string.
                val text = utf8String ?: ""
                var parsed: InviteResponse? = null
                // Only JsonException is caught; any other exception from the parser propagates out
                // of onSuccess.
                try {
                    parsed = client.environment.timeline.fromJson(text, InviteResponse::class.java)
                } catch (e: JsonException) {
                }
                if (parsed != null) {
                    callback.invoke(parsed)
                } else {
                    val failureResponse = InviteResponse("invalid response json", 2, null)
                    callback.invoke(failureResponse)
                }
                return
            }
            else -> {
                val utf8String2 = d_2.j(bytes)
                val text2 = utf8String2 ?: ""
                var inviteResponse: InviteResponse? = null
                // optString returns an empty string for an absent key. Every throwable here is
                // swallowed, including one from malformed outer JSON, and ends as a null result.
                try {
                    // The response object is nested under the environment's key
                    val jsonObj = JSONObject(text2)
                    val pluginName = client.environment.packageId
                    val innerText = jsonObj.optString(pluginName)
                    inviteResponse = client.environment.timeline.fromJson(innerText, InviteResponse::class.java)
                } catch (e: Throwable) {
                }
                if (inviteResponse != null) {
                    callback.invoke(inviteResponse)
                } else {
                    callback.invoke(null)
                }
                return
            }
        }
    }

    override fun onFailure(httpClient: HttpClient?, status: Int, message: String?, bytes: Array<ByteArray>?) {
        when (mode) {
            0 -> {
                // The HTTP status becomes the second field, so a 404 yields InviteResponse("http
                // error", 404, null).
                val response = InviteResponse("http error", status, null)
                callback.invoke(response)
            }
            else -> {
                callback.invoke(null)
            }
        }
    }
}
