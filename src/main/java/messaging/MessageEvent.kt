package messaging

import app.chat.MessageHolder
import app.event.Event
import app.messages.Message2

/**
 * Posted on the event bus once a received message is stored: the message and the id of the
 * history it went into. [type] is the event's code (51 for an alert); the service posts its
 * notification, as for the other received messages (MessageHolder).
 */
class MessageEvent(
    message: Message,
    @JvmField val historyId: String?,
    type: Int,
) : Event(type), MessageHolder {
    override val message: Message2 = message as Message2
    override val label: String? get() = historyId
}
