/*
 * Offline message entry from the keys t, ts, c and n, all nullable.
 */
package com.seldezo.client.accounts

import com.squareup.moshi.Json

data class AccountOfflineMessage(
    @Json(name = "t") val type: Int?,
    @Json(name = "ts") val ts: Long?,
    @Json(name = "c") val connected: Boolean?,
    @Json(name = "n") val name: String?
)
