package app.channelflow

import org.json.JSONException
import org.json.JSONObject

/**
 * What an account's network lets its user do with channels, as the "permissions" object of the
 * config that the network sent (the account's serversConfig) lists it. A permission that the
 * config does not grant, or a config that does not parse, counts as not allowed.
 */
class ChannelPermissions(serversConfig: String?) {
    private val permissions: JSONObject? = try {
        if (serversConfig.isNullOrEmpty()) null else JSONObject(serversConfig).optJSONObject("permissions")
    } catch (e: JSONException) {
        null
    }

    /** Whether the user may create channels. */
    fun isChannelCreationAllowed(): Boolean = permissions?.optBoolean("channel_creation", false) == true

    /** Whether the user may manage channels (add and remove their users). */
    fun isChannelManagementAllowed(): Boolean = permissions?.optBoolean("channel_management", false) == true

    /** Whether the user may invite coworkers to the network: its administrators may (see Account2.isAdmin). */
    fun canInvite(): Boolean = isChannelManagementAllowed()

    /** Whether the user may create channels of the work network. */
    fun isWorkChannelCreationAllowed(): Boolean = permissions?.optBoolean("work_channel_creation", false) == true
}
