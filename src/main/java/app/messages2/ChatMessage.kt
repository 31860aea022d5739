/*
 * Adapts a ChatItem plus its text, id and three times into a read-only TranslatableItem.
 * Constructor values are copied into private fields once. Each getter returns one of those fields
 * or a constant, so nothing changes after construction.
 */
package app.messages2

import app.channel.ChatItem
import app.contacts.ChannelUser
import app.contacts.Contact
import app.messages.TranslatableItem
import com.seldezo.transcriptions.Translation

class ChatMessage(
    private val contact: ChatItem,
    private val text: String,
    private val idText: String,
    private val timestamp: Long,
    private val receivedAt: Long,
    private val sentAt: Long,
) : TranslatableItem {
    /**
     * A non-numeric idText gives id 0, and NewsReadReceiptHandler ignores items with id 0.
     * getEmergencyId and getHistoryId still return the original text.
     */
    private val id: Long = idText.toLongOrNull() ?: 0L
    /**
     * getSegmentCount returns this fixed 1 for every message.
     */
    private val status = 1
    /**
     * Read once at construction. getContent returns this conversation name, not the message text.
     */
    private val sender: String? = contact.conversationName
    /**
     * 4096 is 0x1000, the type NewsReadReceiptHandler requires before it sends an event.
     */
    private val messageType = 4096
    private val replyId: Long = -1L
    private val rawId = idText

    override fun getTranslations(): List<Translation>? = null


    override fun getContact(): Contact {
        return contact
    }

    /**
     * Always 0, whatever the timestamps passed in.
     */
    override fun getLastUpdated(): Long {
        return 0
    }

    override fun getSegmentCount(): Int {
        return status
    }

    override fun getId(): Long = id

    override fun getText(): String {
        return text
    }

    override fun getType(): Int = messageType

    override fun getContent(): String? {
        return sender
    }

    override fun getAuthor(): ChannelUser? {
        return null
    }

    /**
     * Not an override, and it always returns -1.
     */
    fun getReplyId(): Long = replyId

    override fun getTimestamp(): Long = timestamp

    /**
     * The sequence is sentAt, while display time is receivedAt. The two are not interchangeable.
     */
    override fun getSequence(): Long = sentAt

    override fun getHistoryId(): String = idText

    override fun getDisplayTime(): Long = receivedAt

    override fun getEmergencyId(): String? {
        return rawId
    }
}
