package com.seldezo.transcriptions

import com.squareup.moshi.JsonClass
import kotlin.reflect.d0_2

/**
 * confidence, truncated and error are required in JSON; message, language and translations may be
 * null or absent.
 */
@JsonClass(generateAdapter = true)
data class Transcription(
    val message: String?,
    val language: String?,
    val confidence: Double,
    val truncated: Boolean,
    val error: Boolean,
    val translations: List<Translation>?
) {
    /*
     * Returns the original message if the specified language matches its language,
     * otherwise the matching translation, or null if there is none.
     */
    fun getMessageFor(language: String): String? {
        if (d0_2.O1(language, this.language)) return message
        // Only the first matching translation is used.
        return (translations?.find { d0_2.O1(language, it.language) })?.message
    }
}
