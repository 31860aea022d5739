package events

import app.event.Event

/**
 * A chat bus event about one contact (user or channel), or about all of them when it carries no
 * contact: screens refresh everything for an empty one.
 */
open class ChatItemEvent(type: Int, @JvmField val contact: Any?) : Event(type) {
    fun isEmpty(): Boolean = contact == null

    override fun toString(): String = javaClass.simpleName + "(" + type + ", " + contact + ")"

    companion object {
        /** The type code of a change to a contact or to the contact list. */
        const val CONTACT_CHANGED = 7
    }
}
