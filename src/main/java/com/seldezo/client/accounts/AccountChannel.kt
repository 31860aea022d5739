/*
 * Channel entry with its name under JSON key n and its connected flag under c.
 */
package com.seldezo.client.accounts

import com.squareup.moshi.Json

data class AccountChannel(
    @Json(name = "n") val name: String?,
    @Json(name = "c") val connected: Boolean?
)
