package com.seldezo.ui

/**
 * The icon and the two colours of a placeholder profile picture.
 */
data class ProfileIconStyle(
    val iconName: String,
    val secondaryColor: Int,
    val primaryColor: Int
)
