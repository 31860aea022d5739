package app.newconversations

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
) : VoiceInMessage by message {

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

    /**
     * Checks message equality. It does not verify message content. Two messages
     * with the same history ID, sequence number and timestamp are considered equal.
     */
    override fun equals(other: Any?): Boolean {
        // Only other wrappers can match. A bare VoiceInMessage with the same IDs is never equal.
        if (other !is ConversationMessage) {
            return false
        }
        // History ID, sequence number and the resolved timestamp decide equality. Content and
        // sender are ignored.
        return getHistoryId() == other.getHistoryId() && getSequence() == other.getSequence() && timestamp == other.timestamp
    }

    /**
     * Hash code consistent with equals: history ID, sequence number and timestamp.
     */
    override fun hashCode(): Int {
        var result = getHistoryId().hashCode()
        result = 31 * result + getSequence().hashCode()
        result = 31 * result + timestamp.hashCode()
        return result
    }

    /**
     * Returns the resolved value, never the wrapped message's zero.
     */
    override fun getTimestamp() = timestamp
}
