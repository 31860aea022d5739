package com.seldezo.transcriptions

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class Translation(
    val message: String,
    val language: String
)
