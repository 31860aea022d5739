package app.iq

import org.json.JSONObject

/**
 * Builds the bodies of request commands sent to the server.
 */
object RequestIq {
    /**
     * The check_user command for the given user name, as UTF-8 JSON.
     */
    @JvmStatic
    fun buildUserCheck(username: String?): ByteArray =
        ("{\"command\":\"check_user\",\"username\":" + JSONObject.quote(username) + "}").toByteArray(Charsets.UTF_8)
}
