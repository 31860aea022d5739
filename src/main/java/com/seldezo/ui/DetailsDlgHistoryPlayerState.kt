package com.seldezo.ui

import app.history3.HistoryPlayback

/**
 * As a data class, two states with equal fields compare equal, so an unchanged snapshot can be
 * detected.
 */
internal data class DetailsDlgHistoryPlayerState(
    val speed: HistoryPlayback,
    val localization: Localization,
    val seeking: Boolean,
    val playing: Boolean,
    val playVisible: Boolean,
    val playEnabled: Boolean,
    val stopVisible: Boolean,
    val pauseVisible: Boolean,
    val pauseEnabled: Boolean,
    val previousEnabled: Boolean,
    val nextEnabled: Boolean,
    val speedEnabled: Boolean,
    val playingIndex: Int,
    /** The id of the message that the player holds, by which the history rows find it; null with none. */
    val currentItemId: String? = null
)
