package com.seldezo.ui

import androidx.compose.material.MaterialTheme
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import theme.LightColors

/**
 * The app's indeterminate progress ring, in the accent color. With checkStyleChange the color
 * follows the current theme (and so changes with it); without, it keeps the light theme's accent.
 */
@Composable
fun AppCircularProgress(modifier: Modifier = Modifier, checkStyleChange: Boolean = false) {
    val color = if (checkStyleChange) MaterialTheme.colors.secondaryVariant else LightColors.secondaryVariant
    CircularProgressIndicator(modifier = modifier, color = color, strokeWidth = 2.dp)
}
