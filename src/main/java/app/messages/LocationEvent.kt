package app.messages

import app.chat.MessageHolder
import app.event.Event

/**
 * Posted on the event bus when a location message has come in and been stored under messageId; the
 * service posts its notification, with the message's id as the item's id.
 */
class LocationEvent(
    @JvmField val location: LocationMessage,
    @JvmField val messageId: String?,
    type: Int
) : Event(type), MessageHolder {
    override val message: Message2 get() = location
    override val label: String? get() = messageId
}
