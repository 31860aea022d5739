/*
 * Holds one transcription result: only confidence is required, while the text, language, truncated
 * and error flags and translations may each be null.
 */
package com.seldezo.pin

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PinTranscription(
    @Json(name = "message") val message: String?,
    @Json(name = "language") val language: String?,
    @Json(name = "confidence") val confidence: Double,
    @Json(name = "truncated") val truncated: Boolean?,
    @Json(name = "error") val error: Boolean?,
    @Json(name = "translations") val translations: List<PinTranslation>?
)
