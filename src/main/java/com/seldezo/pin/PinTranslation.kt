/*
 * One translation of a message, with both text and language required.
 */
package com.seldezo.pin

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PinTranslation(
    @Json(name = "message") val message: String,
    @Json(name = "language") val language: String
)
