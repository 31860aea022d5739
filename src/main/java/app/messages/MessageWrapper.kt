package app.messages

import app.chat.MessageHolder
import app.event.Event

/**
 * getLabel returns the separately passed text, possibly null, and nothing taken from the message.
 */
class MessageWrapper(
    override val message: Message2,
    val text: String?,
    type: Int
) : Event(type), MessageHolder {

    override val label: String? get() {
        return text
    }

    // The message's own fields, under the names that the message handlers read.
    val contact: app.contacts.Contact get() = message.getContact()
    val author: app.contacts.ChannelUser? get() = message.getAuthor()
    val timestamp: Long get() = message.getTimestamp()
    val background: Boolean get() = message.getBackground()
    /** The server's id of the message, which receipts and duplicate checks use. */
    val messageId: String get() = message.getHistoryId()
}
