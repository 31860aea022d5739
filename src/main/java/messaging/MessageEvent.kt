package messaging

import app.event.Event

/**
 * Posted on the event bus once a received message is stored: the message and the id of the
 * history it went into. [type] is the event's code (51 for an alert).
 */
class MessageEvent(
    @JvmField val message: Message,
    @JvmField val historyId: String?,
    type: Int,
) : Event(type)
