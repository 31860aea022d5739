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
    /** The message's own id, for a text its translatable id, otherwise its sequence; 0 when it has none. */
    val id: Long get() = (message as? TranslatableItem)?.getId() ?: message.getSequence()
    /** The id that analytics report for the message (as its uumid): the server's id. */
    val url: String? get() = messageId
    /** Whether the message waited on the server while the app was away: the server updated it after it was sent. */
    val extras: Boolean get() = message.getLastUpdated() > message.getTimestamp()
    /** The title that a recent entry of the message shows: its author's name. */
    val subject: String? get() = author?.getName()
    /** The message's priority flags. */
    val statusFlags: Int get() = message.getPriority()
}
