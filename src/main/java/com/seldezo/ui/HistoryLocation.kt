/*
 * Pairs a contact with a message from history. Equality and the hash code depend on both fields
 * only, so two instances built from equal contacts and messages compare equal and hash alike.
 */
package com.seldezo.ui

import app.contacts.Contact
import app.history3.MessageItem

class HistoryLocation(
    val contact: Contact,
    val message: MessageItem
) : ViewHolderBase() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HistoryLocation) return false
        if (contact != other.contact) return false
        if (message != other.message) return false
        return true
    }

    override fun hashCode(): Int {
        var result = contact.hashCode()
        // Combines the two field hashes with the usual multiplier of 31, which keeps it consistent
        // with equals.
        result = 31 * result + message.hashCode()
        return result
    }

    override fun toString(): String {
        return "HistoryLocation(contact=$contact, message=$message)"
    }
}
