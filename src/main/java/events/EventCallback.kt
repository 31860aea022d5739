package events

import app.chat.ChatItem

/**
 * Hands the bus events that its [owner] subscribed to on to that owner, with the [kind] that tells
 * the owner which subscription it is.
 */
class EventCallback(private val owner: Any, private val kind: Int) : (ChatItem) -> Unit {
    /** An owner that reacts to the events it subscribed to. */
    fun interface Owner {
        fun onEvent(kind: Int, event: ChatItem)
    }

    override fun invoke(event: ChatItem) {
        (owner as? Owner)?.onEvent(kind, event)
    }
}
