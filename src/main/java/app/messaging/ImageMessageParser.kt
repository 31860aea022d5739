package app.messaging

import app.account3.Account2
import app.channel.Channel
import app.contacts.ChannelUser
import app.contacts.Contact
import app.messages.Message2
import app.messages.MessageParser
import app.messages.ServiceClient
import messageinfo.MessageInfoParser
import org.json.JSONObject

/**
 * Parses an incoming "image" command into a MediaItem. The command carries what ImageSendTask
 * writes: the image's id ("id") and the servers that hold it ("server", "alt_server"), its content
 * type ("ct"), where it was taken ("s") and its taking time ("tts", in seconds), besides the
 * header that every message shares. The environment's clock gives the time that it arrived.
 */
class ImageMessageParser(private val environment: ServiceClient) : MessageParser<Message2?> {

    override fun parse(
        json: JSONObject,
        contact: Contact,
        author: ChannelUser?,
        account: Account2,
        fromSupernode: Boolean
    ): Message2? {
        val info = MessageInfoParser.parse(json, contact, author, account, fromSupernode)
        val imageId = json.optString("id")
        // Only servers that the command names are kept; an empty array means none.
        val servers = listOf(json.optString("server"), json.optString("alt_server")).filter { it.isNotEmpty() }
        val base = BaseItem(
            info.priority,
            contact,
            "",
            author,
            info.timestamp,
            info.historyId,
            info.inBackground,
            false,
            info.subchannel,
            info.timestamp,
            info.emergencyId
        )
        return MediaItem(
            base,
            info.historyId,
            contact as? Channel,
            imageId,
            imageId,
            servers.toTypedArray(),
            json.optString("s"),
            1000L * json.optLong("tts"),
            0,
            json.optString("ct"),
            environment.getTime().now(),
            false,
            null,
            info.emergencyId
        )
    }
}
