package app.messages

import app.event.Event

/**
 * Posted on the event bus when a text message has come in and been stored under messageId.
 */
class IncomingMessageEvent(
    @JvmField val message: MessageWrapper,
    @JvmField val messageId: String?,
    type: Int
) : Event(type)
