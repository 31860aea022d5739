package language

import app.account3.Account2
import app.channel.Channel
import app.contacts.ChannelUser
import app.contacts.Contact
import app.messaging.BaseItem
import org.json.JSONObject

/**
 * Reads the header that every message of a contact carries (level, time, history id, subchannel,
 * background flag and emergency id) into the BaseItem that the message types build on.
 */
object LanguageInfo {
    /**
     * "level" is read only for channels (default 1); other contacts get 0. The time is "ts", or
     * the sender's "sts" ("timestamp" through an alternate location) without it, in seconds.
     * The history id is "uid", or "id" when "uid" is absent or empty.
     */
    @JvmStatic
    fun fromJson(json: JSONObject, contact: Contact, author: ChannelUser?, account: Account2, fromSupernode: Boolean): BaseItem {
        val priority = if (contact is Channel) json.optInt("level", 1) else 0
        val timestamp = 1000L * json.optLong("ts", json.optLong("sts", json.optLong("timestamp")))
        var historyId = json.optString("uid")
        if (historyId.isEmpty()) {
            historyId = json.optString("id")
        }
        val subchannel = if (!json.isNull("subchannel")) json.optString("subchannel") else null
        return BaseItem(
            priority,
            contact,
            json.optString("message", ""),
            author,
            timestamp,
            historyId,
            json.optBoolean("in_background"),
            false,
            subchannel,
            timestamp,
            json.optString("emergency_id")
        )
    }
}
