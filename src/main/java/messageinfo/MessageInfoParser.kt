package messageinfo

import accounts.Account
import app.account3.Account2
import app.contacts.Contact
import contacts.Channel
import org.json.JSONObject

/**
 * The header fields that every incoming message shares: who it is from, where it is filed in the
 * history, when it was sent, its level and subchannel, and whether it was loaded from the history
 * rather than received live.
 */
class MessageInfo(
    @JvmField val contact: Contact,
    @JvmField val sender: Any?,
    @JvmField val historyId: String,
    @JvmField val timestamp: Long,
    @JvmField val priority: Int,
    @JvmField val subchannel: String?,
    @JvmField val emergencyId: String,
    @JvmField val inBackground: Boolean,
    @JvmField val fromHistory: Boolean,
    @JvmField val accountId: String,
)

object MessageInfoParser {
    /**
     * "level" is read only for channels (default 1); other contacts get 0. "ts" is in seconds.
     * The history id is "uid", or "id" when "uid" is absent or empty.
     */
    @JvmStatic
    fun parse(json: JSONObject, contact: Contact, sender: Any?, account: Account, history: Boolean): MessageInfo {
        val priority = if (contact is Channel) json.optInt("level", 1) else 0
        var historyId = json.optString("uid")
        if (historyId.isEmpty()) {
            historyId = json.optString("id")
        }
        val subchannel = if (!json.isNull("subchannel")) json.optString("subchannel") else null
        return MessageInfo(
            contact, sender, historyId, 1000L * json.optLong("ts"), priority, subchannel,
            json.optString("emergency_id"), json.optBoolean("in_background"), history, account.getId()
        )
    }

    /** The same header for a message that arrived for one of the app's accounts. */
    @JvmStatic
    fun parse(json: JSONObject, contact: Contact, sender: Any?, account: Account2, history: Boolean): MessageInfo {
        val priority = if (contact is Channel) json.optInt("level", 1) else 0
        val historyId = json.optString("uid").ifEmpty { json.optString("id") }
        val subchannel = if (!json.isNull("subchannel")) json.optString("subchannel") else null
        return MessageInfo(
            contact, sender, historyId, 1000L * json.optLong("ts"), priority, subchannel,
            json.optString("emergency_id"), json.optBoolean("in_background"), history, account.id
        )
    }
}
