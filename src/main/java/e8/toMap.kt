package e8

import org.json.JSONException
import org.json.JSONObject

/**
 * The entries of a JSON object string, with nested objects and arrays as the JSONObject and
 * JSONArray values that org.json gives. Null, blank or invalid JSON gives an empty map.
 */
fun String?.toMap(): HashMap<String, Any?> {
    val map = HashMap<String, Any?>()
    if (this.isNullOrBlank()) {
        return map
    }
    val json = try {
        JSONObject(this)
    } catch (e: JSONException) {
        return map
    }
    val keys = json.keys()
    while (keys.hasNext()) {
        val key = keys.next()
        val value = json.opt(key)
        map[key] = if (value == JSONObject.NULL) null else value
    }
    return map
}
