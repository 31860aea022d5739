/*
 * Holds the saved overlay list that OverlayService writes to settings as JSON.
 */
package com.seldezo.ui.overlay

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OverlayState(val overlays: List<OverlayPersist>? = null)
