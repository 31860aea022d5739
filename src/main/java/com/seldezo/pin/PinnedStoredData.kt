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
    @Json(name = "pinnedAt") @JvmField val pinnedAt: Long,
    @Json(name = "pinnedUumid") val pinnedUumid: String,
) {
    /** The pinned message's uumid, under the name that the history list finds it by. */
    val historyId: String get() = pinnedUumid

    /** Who pinned the message, stored encoded. */
    val author: String? get() = pinnedBy
}
