package com.seldezo.ui

/**
 * Display strings for the screen; the two descriptions are accessibility labels for its add and QR
 * buttons.
 */
data class Localization(
    val title: String,
    val addButtonContentDescription: String,
    val qrButtonContentDescription: String,
    val emptyText: String
)
