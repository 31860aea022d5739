package app.profile2

import app.chat.ChatItem

/**
 * A change of one contact's profile, dispatched to the chat listeners: the contact, the profile it
 * had before (null when there was none), the new one, and whether the change was forced (the
 * signed-in user's own newer profile), which listeners always act on.
 */
class ContactChangeRecord(
    @JvmField val contact: Any?,
    @JvmField val previous: Any?,
    @JvmField val profile: Any?,
    @JvmField val forced: Boolean
) : ChatItem {

    /** The kind of the changed contact, or 0 (a user) when it is not a chat item. */
    override val type: Int
        get() = (contact as? ChatItem)?.type ?: 0

    override fun accept(other: ChatItem) {
        (contact as? ChatItem)?.accept(other)
    }
}
