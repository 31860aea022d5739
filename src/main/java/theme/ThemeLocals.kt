package theme

import androidx.compose.runtime.compositionLocalOf

/**
 * Reads outside any provider get AppColors.LightColors rather than failing.
 */
val LocalAppColors = compositionLocalOf<AppColors> { AppColors.LightColors }
