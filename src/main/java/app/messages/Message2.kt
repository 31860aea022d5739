/*
 * The core message contract: identity, contact, type, content and timestamp are required. The
 * other members have defaults that implementations may keep.
 */
package app.messages

import app.contacts.ChannelUser
import app.contacts.Contact

interface Message2 {
    fun isEdited(): Boolean {
        return false
    }

    fun getLastUpdated(): Long {
        return 0L
    }

    fun getBackground(): Boolean {
        return false
    }

    fun getSubchannel(): String? {
        return null
    }

    fun getPriority(): Int {
        // Minus one is the fallback priority when an implementation sets none.
        return -1
    }

    fun getSequence(): Long

    fun getContact(): Contact

    fun getType(): Int

    fun getContent(): String?

    fun getAuthor(): ChannelUser?

    fun getTimestamp(): Long

    fun getHistoryId(): String

    fun getEmergencyId(): String?
}
