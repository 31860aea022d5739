package com.seldezo.transcriptions

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Translation(
    val message: String,
    val language: String
)
