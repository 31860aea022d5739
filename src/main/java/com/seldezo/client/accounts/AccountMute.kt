/*
 * Mute entry from the JSON keys n and t, with both fields non-null.
 */
package com.seldezo.client.accounts

import com.squareup.moshi.Json

data class AccountMute(
    @Json(name = "n") val name: String,
    @Json(name = "t") val type: Int
)
