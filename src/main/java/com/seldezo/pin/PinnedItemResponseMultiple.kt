/*
 * Holds a JSON response with channel, command and status strings and a list of PinnedItem
 * messages, all nullable.
 */
package com.seldezo.pin

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PinnedItemResponseMultiple(
    @Json(name = "channel") val channel: String?,
    @Json(name = "command") val command: String?,
    @Json(name = "status") val status: String?,
    @Json(name = "messages") val messages: List<PinnedItem>?,
)
