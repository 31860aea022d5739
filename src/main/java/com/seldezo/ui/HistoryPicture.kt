/*
 * A history entry that pairs a contact with a picture message and is compared by value: two
 * entries are equal exactly when both their contacts and their messages are equal.
 */
package com.seldezo.ui

import contacts.Contact
import app.history3.MessageItem

/**
 * A history entry holding a picture message of a contact.
 */
class HistoryPicture(val contact: Contact, val message: MessageItem) : HistoryEntry() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HistoryPicture) return false

        val picture = other
        when {
            contact != picture.contact -> return false
            message != picture.message -> return false
        }

        return true
    }

    override fun hashCode(): Int {
        val hash = contact.hashCode()
        // Matches equals by mixing both fields: the contact hash times 31, plus the message hash.
        return hash * 31 + message.hashCode()
    }

    override fun toString(): String {
        return "HistoryPicture(contact=" + contact + ", message=" + message + ")"
    }
}
