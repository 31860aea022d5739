/*
 * Records an id, last x and y position and creation time.
 */
package com.seldezo.ui.overlay

import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
data class OverlayPersist(
    val id: String,
    val lastX: Int,
    val lastY: Int,
    val created: Date
)
