package dispatch

import org.json.JSONObject

/**
 * A request to the dispatch service: the data that it sends, and what it does with the server's
 * answer (null when none came).
 */
interface DispatchRequest {
    fun getData(): Map<*, *>?

    fun onResponse(response: JSONObject?)
}
