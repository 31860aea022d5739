package com.seldezo.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import theme.AppColors
import theme.LocalAppColors

/**
 * The app's theme values as composables read them; colors follow the AppColors provided around
 * the content (the light colors when none is).
 */
object AppTheme {
    val colors: AppColors
        @Composable
        @ReadOnlyComposable
        get() = LocalAppColors.current
}
