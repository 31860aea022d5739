/*
 * Declares a location pin with coordinates, a reverse-geocoded text and an accuracy, read and
 * written by PinLocationJsonAdapter; createMessage wraps it in a LocationHistoryItem.
 */
package com.seldezo.pin

import app.account3.Account2
import app.channel.ClassedRoleEntry
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.contacts.Contact
import app.history3.MessageItem
import app.history5.LocationHistoryItem

@JsonClass(generateAdapter = true)
data class PinLocation(
    @Json(name = "latitude") val latitude: Double,
    @Json(name = "longitude") val longitude: Double,
    @Json(name = "rgl") val reverseGeocodedLocation: String,
    @Json(name = "acc") val accuracy: Double,
): PinBase() {
    /**
     * A null formattedMessage becomes an empty string, and the inherited timestamp, emergencyId
     * and uumid are passed along with the four location fields.
     */
    override fun createMessage(
        owner: ClassedRoleEntry?,
        isLocal: Boolean,
        contact: Contact,
        account: Account2?,
        formattedMessage: String?,
    ): MessageItem = LocationHistoryItem(timestamp, formattedMessage.orEmpty(), isLocal, contact.getSearchKey(),
        contact.isInitialized, owner, latitude, longitude, reverseGeocodedLocation, accuracy,
        emergencyId, uumid)
}
