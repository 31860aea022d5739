package voicemessages

import app.contacts.ChannelUser
import app.contacts.Contact
import app.messages.Message2
import crypto.CryptoKey
import messageinfo.MessageInfo
import senders.Recipient

/**
 * The header of an incoming voice message: its shared message info, the codec and its header, the
 * length, the packet and recipient ids, the key that decrypts its audio (null when it is not
 * encrypted), and the options that came with it.
 */
class IncomingVoiceMessage(
    @JvmField val info: MessageInfo,
    @JvmField val codecId: Int,
    @JvmField val codecHeader: ByteArray?,
    @JvmField val duration: Int,
    @JvmField val packetId: Long,
    @JvmField val key: CryptoKey?,
    private val subchannel: String?,
    @JvmField val recipient: Recipient?,
    @JvmField val isIntro: Boolean,
    @JvmField val uid: String,
    @JvmField val recipientId: Long,
    @JvmField val agc: Boolean,
    private val emergencyId: String,
    @JvmField val uumid: String,
    @JvmField val language: String,
    @JvmField val translationsEnabled: Boolean,
) : Message2 {
    override fun getSequence(): Long = packetId

    override fun getContact(): Contact = info.contact

    override fun getType(): Int = TYPE

    override fun getContent(): String? = null

    override fun getAuthor(): ChannelUser? = info.sender as? ChannelUser

    override fun getTimestamp(): Long = info.timestamp

    override fun getHistoryId(): String = info.historyId

    override fun getEmergencyId(): String? = emergencyId.ifEmpty { null }

    override fun getSubchannel(): String? = subchannel

    override fun getPriority(): Int = info.priority

    override fun getBackground(): Boolean = info.inBackground

    companion object {
        /** The history content type of a voice message. */
        const val TYPE = 1
    }
}
