package app.messages

import app.chat.MessageHolder
import app.event.Event

/**
 * Posted on the event bus when a text message has come in and been stored under messageId; the
 * service posts its notification, with the message's id as the item's id.
 */
class IncomingMessageEvent(
    @JvmField val wrapper: MessageWrapper,
    @JvmField val messageId: String?,
    type: Int
) : Event(type), MessageHolder {
    override val message: Message2 get() = wrapper.message
    override val label: String? get() = messageId
}
