package messages

import app.contacts.ChannelUser
import app.contacts.Contact

/**
 * The sender of a message as the display names see it: the contact it came from and the name
 * that the sender gave.
 */
interface MessageAuthor {
    /** The contact that the message came from, or null when it is not known. */
    fun getContact(): Contact?

    /** The sender's own name, or null when the message carries none. */
    fun getAuthorName(): String?

    /** The channel user that sent the message, or null when it is no listed user. */
    fun getAuthorUser(): ChannelUser?
}
