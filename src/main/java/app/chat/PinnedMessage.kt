/*
 * Chat item combining Attributes, an optional contact and a ButtonType source.
 */
package app.chat

import app.account2.ButtonType
import app.attributes.Attributes
import app.contacts.Contact

interface PinnedMessage : ChatItem {
    val attributes: Attributes
    val contact: Contact?
    val source: ButtonType
}
