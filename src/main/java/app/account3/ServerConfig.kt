package app.account3

import app.clock.IntentUtils
import org.json.JSONException
import org.json.JSONObject

/**
 * The config that an account's network sent (the JSON that its customization is built from), as
 * the trial check reads it: ready once it names a network; its features and links are the
 * "features" and "links" objects that it carries, and a config without them allows no trial.
 */
class ServerConfig(json: String?) {
    private val payload: JSONObject? = parse(json)

    fun isReady(): Boolean = payload != null && payload.optString("network").isNotEmpty()

    /** The features that the network turns on; null when the config lists none. */
    fun getFeatures(): ServerFeatures? = payload?.optJSONObject("features")?.let { ServerFeatures(it) }

    fun getLinks(): ServerLinks = ServerLinks(payload?.optJSONObject("links"))

    /** How the network's users' statuses behave: the "status_options" object that the config carries. */
    fun getStatusOptions(): StatusOptions = StatusOptions(payload?.optJSONObject("status_options"))

    private companion object {
        fun parse(json: String?): JSONObject? {
            if (json.isNullOrEmpty()) {
                return null
            }
            return try {
                JSONObject(json)
            } catch (e: JSONException) {
                null
            }
        }
    }
}

/** The features of a network's server config; each is off unless the config turns it on. */
class ServerFeatures(json: JSONObject) {
    /** Whether users of the network may start a trial. */
    val trialAllowed: Boolean = json.optBoolean("trial_allowed", false)

    /** Whether the network's server supports conversations (the recents list shows them then). */
    val conversationsSupported: Boolean = json.optBoolean("conversations_supported", false)
}

/** The status options of a network's server config; each is off unless the config turns it on. */
class StatusOptions(json: JSONObject?) {
    /** Whether selecting a contact puts the user's status back to available. */
    val resetOnSelect: Boolean = json?.optBoolean("reset_on_select", false) ?: false
}

/** The web pages that a network's server config names. */
class ServerLinks(private val json: JSONObject?) {
    /**
     * The trial sign-up page for [username], with the user as a query parameter; null when the
     * config names no trial page.
     */
    fun getTrialUrl(username: String?): String? {
        val url = json?.optString("trial").orEmpty()
        if (url.isEmpty()) {
            return null
        }
        val separator = if (url.contains('?')) "&" else "?"
        return url + separator + "username=" + IntentUtils.encode(username)
    }
}
