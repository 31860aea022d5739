package com.seldezo.ui

/**
 * Display strings for a screen. The five content descriptions are accessibility labels for the
 * media playback controls; title, the add and QR button descriptions and emptyText are those of
 * the accounts screen.
 */
data class Localization(
    val playContentDescription: String,
    val stopContentDescription: String,
    val pauseContentDescription: String,
    val previousContentDescription: String,
    val nextContentDescription: String,
    val title: String,
    val addButtonContentDescription: String,
    val qrButtonContentDescription: String,
    val emptyText: String
)
