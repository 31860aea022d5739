/*
 * Declares an image pin whose eight JSON-named constructor fields are read and written by
 * PinImageJsonAdapter, while timestamp and the other shared fields come from PinBase.
 * createMessage turns the pin into a CacheEntry history item and copies the image fields onto it.
 */
package com.seldezo.pin

import app.account3.Account2
import app.channel.ClassedRoleEntry
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.contacts.Contact
import app.history3.MessageItem
import app.history5.CacheEntry

@JsonClass(generateAdapter = true)
data class PinImage(
    @Json(name = "id") val id: String?,
    @Json(name = "server") val server: String?,
    @Json(name = "alt_server") val altServer: String?,
    @Json(name = "ct") val contentType: String?,
    @Json(name = "subchannel") val subChannel: String?,
    @Json(name = "s") val sourceShort: String,
    @Json(name = "tts") val takenTimestamp: Long,
    @Json(name = "reviewed_by") val pictureReviewer: String?
): PinBase() {
    override fun createMessage(
        owner: ClassedRoleEntry?,
        isLocal: Boolean,
        contact: Contact,
        account: Account2?,
        formattedMessage: String?,
    ): MessageItem {
        val m = CacheEntry(
            timestamp,
            formattedMessage,
            isLocal,
            contact.getSearchKey(),
            owner,
            sourceShort,
            takenTimestamp,
        )
        m.storageKey = contact.getSearchKey()
        m.setOwner(owner)
        m.isLocal = contact.isInitialized
        // tags always holds exactly two slots, server then altServer, and either may be null.
        m.tags = arrayOf(server, altServer)
        m.status = 0
        m.stamp = timestamp
        m.key = subChannel
        // path is null when no owner is given.
        m.path = owner?.name
        m.errorCode = 1
        m.errorText = pictureReviewer
        return m
    }
}
