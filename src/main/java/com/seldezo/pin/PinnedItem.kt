/*
 * Holds one pinned message decoded from JSON; each field but uumid may be null, and the @Json
 * annotations map snake_case keys onto properties.
 */
package com.seldezo.pin

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PinnedItem(
    @Json(name = "key") val key: String?,
    @Json(name = "media_type") val mediaType: String?,
    @Json(name = "network") val network: String?,
    @Json(name = "pinned_by") val pinnedBy: String?,
    @Json(name = "presigned_url") val presignedUrl: String?,
    @Json(name = "ts") val ts: Long?,
    @Json(name = "uumid") val uumid: String,
)
