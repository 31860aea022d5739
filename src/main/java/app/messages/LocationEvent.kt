package app.messages

import app.event.Event

/**
 * Posted on the event bus when a location message has come in and been stored under messageId.
 */
class LocationEvent(
    @JvmField val location: LocationMessage,
    @JvmField val messageId: String?,
    type: Int
) : Event(type)
