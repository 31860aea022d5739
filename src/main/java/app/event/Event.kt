package app.event

import app.chat.ChatItem

/**
 * An event of the chat bus: its type code is fixed at construction. handled marks an event that
 * was already posted once, so that it is dispatched only the first time. A later event of the same
 * type that is coalesced into this one is absorbed: the pending event stands for both.
 */
open class Event(override val type: Int) : app.chat.ServiceEvent {
    @JvmField
    var handled: Boolean = false

    override fun accept(other: ChatItem) {}

    override fun toString(): String = javaClass.simpleName + "(" + type + ")"
}
