package messages

import client.DisplayName

/**
 * Makes the names that the message views show for a conversation's contact and for a message's
 * sender.
 */
interface DisplayNameFactory {
    /** The name of the contact with the name, made from the author's contact where there is one. */
    fun getContactDisplayName(
        contactName: String,
        author: MessageAuthor?,
        useStaticName: Boolean,
        allowAuthorName: Boolean,
    ): DisplayName?

    /** The name of the message's sender; the sender's own name first when it is forced. */
    fun getAuthorDisplayName(author: MessageAuthor?, forceAuthorName: Boolean): DisplayName?
}
