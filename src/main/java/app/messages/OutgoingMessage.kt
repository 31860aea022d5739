/*
 * A value pair of a contact and an optional history item; data class equality compares both
 * fields.
 */
package app.messages

import app.contacts.Contact

data class OutgoingMessage(
    val contact: Contact,
    val historyItem: app.history3.MessageItem?
)
