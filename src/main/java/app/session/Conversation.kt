package app.session

import app.contacts.Contact
import app.messages.Message

/** A conversation on screen: who it is with, what is being written in it, and whether it is muted. */
interface Conversation {
    /** The contact or channel that the conversation is with. */
    fun target(): Contact?

    /** The name that the conversation addresses: a channel's user for a channel conversation. */
    fun targetName(): String?

    /** The message that waits to be sent, or null. */
    fun pendingMessage(): Message?

    /** The text typed and not sent yet. */
    fun draftText(): String?

    fun setMuted(muted: Boolean)
}
