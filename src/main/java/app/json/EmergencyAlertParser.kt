package app.json

import app.account3.Account2
import app.clock.Clock
import app.contacts.Contact
import app.contacts.ContactUser
import app.emergency.EmergencyAlert
import org.json.JSONObject

/**
 * Reads an emergency alert that a contact sent. "ts" is in seconds, and a missing one stands for
 * now. The alert is the account's own when the sender is the account's user.
 */
object EmergencyAlertParser {
    /** Null when the message names no emergency_id. */
    @JvmStatic
    fun parse(json: JSONObject, contact: Contact, sender: ContactUser?, account: Account2, history: Boolean): EmergencyAlert? {
        val emergencyId = json.optString("emergency_id")
        if (emergencyId.isEmpty()) {
            return null
        }
        val author = sender?.getName() ?: json.optString("author")
        val displayName = sender?.getDisplayName() ?: json.optString("author_full_name", author)
        val seconds = json.optLong("ts")
        val timestamp = if (seconds > 0) seconds * 1000L else Clock.now()
        val subchannel = if (!json.isNull("subchannel")) json.optString("subchannel") else null
        val isOwn = author.equals(account.username, ignoreCase = true)
        return EmergencyAlert(contact, emergencyId, displayName, timestamp, subchannel, isOwn)
    }

    /** The same for an alert whose sender a channel lists: its name and display name are read. */
    @JvmStatic
    fun parse(json: JSONObject, contact: Contact, sender: app.contacts.ChannelUser?, account: Account2, history: Boolean): EmergencyAlert? =
        parse(json, contact, sender?.let { user ->
            object : ContactUser {
                override fun getName(): String? = user.getName()
                override fun getDisplayName(): String? = user.getDisplayName()
            }
        }, account, history)
}
