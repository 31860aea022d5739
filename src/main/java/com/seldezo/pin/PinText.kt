/*
 * Holds a text message with optional translations and turns it into a history entry. createMessage
 * builds a HistoryItem2 from these values: the inherited timestamp and uumid, the incoming flag,
 * the contact's search key and initialized flag, the subchannel name, the message and the
 * emergency info.
 */
package com.seldezo.pin

import app.account3.Account2
import app.channel.ClassedRoleEntry
import app.contacts.Contact
import app.history3.MessageItem
import app.history5.HistoryItem2
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.seldezo.transcriptions.Translation

@JsonClass(generateAdapter = true)
data class PinText(
    @Json(name = "message") val message: String,
    @Json(name = "translations") val translations: List<PinTranslation>?
) : PinBase() {

    override fun createMessage(
        emergencyInfo: ClassedRoleEntry?,
        incoming: Boolean,
        contact: Contact,
        account: Account2?,
        subchannelName: String?
    ): MessageItem {
        val timestamp = timestamp
        val searchKey = contact.getSearchKey()
        val isInitialized = contact.isInitialized
        val uumid = uumid
        val textMessage = HistoryItem2(timestamp, subchannelName, incoming, searchKey, isInitialized, this.message, emergencyInfo, uumid)
        val list = this.translations
        // A null list stays null rather than becoming empty, and each PinTranslation becomes a
        // Translation with the same text and language.
        textMessage.translations = list?.map { Translation(it.message, it.language) }
        return textMessage
    }
}
