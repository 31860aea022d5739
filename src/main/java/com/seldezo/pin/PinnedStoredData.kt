package com.seldezo.pin

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * pinnedAt and pinnedUumid are required, and only pinnedBy may be missing or null. Unlike
 * PinnedItem, the keys are camelCase.
 */
@JsonClass(generateAdapter = true)
data class PinnedStoredData(
    @Json(name = "pinnedBy") val pinnedBy: String?,
    @Json(name = "pinnedAt") val pinnedAt: Long,
    @Json(name = "pinnedUumid") val pinnedUumid: String,
)
