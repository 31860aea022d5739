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
}
