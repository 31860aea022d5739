package app.media

import app.account3.Account2
import app.channel.Channel
import app.contacts.ChannelUser
import app.contacts.Contact
import app.messages.Message2
import app.messages.MessageParser
import app.messaging.BaseItem
import app.messaging.LocationItem
import org.json.JSONObject

/**
 * Message parser picked by kind. Kind 26 parses a "send_location" message into a LocationItem;
 * other kinds parse nothing and give null.
 */
class PlaybackSpeed(val kind: Int) : MessageParser<Message2?> {

    override fun parse(
        json: JSONObject,
        contact: Contact,
        author: ChannelUser?,
        account: Account2,
        fromSupernode: Boolean
    ): Message2? {
        if (kind != 26) {
            return null
        }
        // "level" is read only for channels (default 1); other contacts get 0.
        val priority = if (contact is Channel) json.optInt("level", 1) else 0
        // The time is "ts", or the sender's "sts" ("timestamp" through an alternate location)
        // without it, in seconds, as for a text (LanguageInfo). The history id is "uid", or "id"
        // when "uid" is absent or empty.
        val timestamp = 1000L * json.optLong("ts", json.optLong("sts", json.optLong("timestamp")))
        var historyId = json.optString("uid")
        if (historyId.isEmpty()) {
            historyId = json.optString("id")
        }
        val subchannel = if (!json.isNull("subchannel")) json.optString("subchannel") else null
        val base = BaseItem(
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
        return LocationItem(
            base,
            json.optDouble("latitude", 0.0),
            json.optDouble("longitude", 0.0),
            timestamp,
            json.optString("rgl"),
            json.optDouble("acc", json.optDouble("accuracy", 0.0)),
            json.optString("location_name"),
            json.optInt("provider")
        )
    }
}
