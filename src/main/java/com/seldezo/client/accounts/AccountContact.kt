/*
 * Contact entry mapped from the short JSON keys df, f, i, n and t, with every field nullable.
 */
package com.seldezo.client.accounts

import com.squareup.moshi.Json

data class AccountContact(
    @Json(name = "df") val disabledFeatures: Long?,
    @Json(name = "f") val features: Long?,
    @Json(name = "i") val images: Int?,
    @Json(name = "n") val name: String?,
    @Json(name = "t") val type: Int?
)
