package com.seldezo.ui

/**
 * Accessibility descriptions for the five media playback controls.
 */
data class Localization(
    val playContentDescription: String,
    val stopContentDescription: String,
    val pauseContentDescription: String,
    val previousContentDescription: String,
    val nextContentDescription: String
)
