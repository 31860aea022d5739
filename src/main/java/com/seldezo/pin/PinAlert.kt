/*
 * An alert pin deserialized by Moshi, holding a message text and an integer level. createMessage
 * turns it into a TextMessage built from the pin's timestamp, the caller's text and direction, the
 * contact's search key and initialized flag, and the owner.
 */
package com.seldezo.pin

import app.account3.Account2
import app.channel.ClassedRoleEntry
import app.contacts.Contact
import app.history3.MessageItem
import app.history5.TextMessage
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class PinAlert(
    @Json(name = "message") val message: String,
    @Json(name = "level") val level: Int
) : PinBase() {
    override fun createMessage(owner: ClassedRoleEntry?, outgoing: Boolean,
                               contact: Contact, account: Account2?,
                               textMessage: String?): MessageItem {
        return TextMessage(
            timestamp, textMessage, outgoing,
            contact.getSearchKey(), contact.isInitialized,
            message, level, owner)
    }
}
