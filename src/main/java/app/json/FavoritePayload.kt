package app.json

import app.core3.ParseUtils
import org.json.JSONObject

/**
 * The body of a request that adds a contact to the favorites list: the contact's name and whether
 * it is a channel, as UTF-8 JSON.
 */
object FavoritePayload {
    @JvmStatic
    fun encode(name: String?, isChannel: Boolean): ByteArray? {
        val json = JSONObject()
        json.put("name", name ?: "")
        json.put("channel", isChannel)
        return ParseUtils.toUtf8Bytes(json.toString())
    }
}
