package app.newconversations

import app.crypto.Cipher
import app.clock.Clock
import app.ui.DisplayNameProvider
import app.messages.VoiceInMessage

/**
 * Decorator for an incoming message.
 */
class ConversationMessage (
    /**
     * Message to decorate.
     */
    private val message: VoiceInMessage,

    /**
     * Optional message sender name.
     */
    val sender: DisplayNameProvider?
) : VoiceInMessage {

    private val timestamp: Long

    /**
     * Creates a new message object.
     * @param message A message to decorate with an optional time stamp.
     * @param sender Optional message sender name.
     */
    init {
        // A zero timestamp is replaced once with the clock time at wrapping. The value then stays
        // fixed for this object, so equality stays stable.
        timestamp = if (message.getTimestamp() == 0L) {
            Clock.now()
        } else {
            message.getTimestamp()
        }
    }

    override fun isIntro() = message.isIntro()
    override fun getForRole() = message.getForRole()
    override fun getReceivedAt() = message.getReceivedAt()
    override fun isAgcEnabled() = message.isAgcEnabled()
    override fun areTranslationsEnabled() = message.areTranslationsEnabled()
    override fun getPacketId() = message.getPacketId()
    override fun getCodecHeader() = message.getCodecHeader()
    override fun getRecipientId() = message.getRecipientId()
    override fun getContact() = message.getContact()
    override fun getAuthor() = message.getAuthor()
    override fun getCodecName() = message.getCodecName()
    override fun getSentAt() = message.getSentAt()

    /**
     * Checks message equality. It does not verify message content. Two messages
     * with the same message ID, packet ID and timestamp are considered equal.
     */
    override fun equals(other: Any?): Boolean {
        // Only other wrappers can match. A bare VoiceInMessage with the same IDs is never equal.
        if (other !is ConversationMessage) {
            return false
        }
        // Message ID, packet ID and the resolved timestamp decide equality. Content and sender are
        // ignored.
        return getMessageId() == other.getMessageId() && getPacketId() == other.getPacketId() && timestamp == other.timestamp
    }

    override val uid: String? get() = message.uid
    override fun getBackground() = message.getBackground()
    override val key: Cipher? get() = message.key
    override val language: String? get() = message.language
    override fun getType() = message.getType()
    override fun getSubchannel() = message.getSubchannel()
    override fun getOriginalSender() = message.getOriginalSender()
    /**
     * Returns the resolved value, never the wrapped message's zero.
     */
    override fun getTimestamp() = timestamp
    override fun getMessageId() = message.getMessageId()
    override fun getEmergencyId() = message.getEmergencyId()
    override val codecId: Int get() = message.codecId
    override fun getDuration() = message.getDuration()
    override fun isEmergency() = message.isEmergency()
    override val uumid: String? get() = message.uumid
}
