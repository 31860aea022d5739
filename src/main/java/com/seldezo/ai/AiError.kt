/*
 * Moshi-serialized AI error with an optional message and a required timestamp.
 */
package com.seldezo.ai

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AiError(
    val error: String?,
    val ts: Long
)
