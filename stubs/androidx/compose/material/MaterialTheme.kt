// Stand-in for Compose Material 2's MaterialTheme (androidx.compose.material, not served): it
// provides the Material 2 palette and type styles, and hands both on to the served Material 3
// MaterialTheme so the Material 3 components that the other stand-ins call draw with them.
package androidx.compose.material

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf

internal val LocalColors = staticCompositionLocalOf { lightColors() }
internal val LocalTypography = staticCompositionLocalOf { Typography() }

object MaterialTheme {
    val colors: Colors
        @Composable @ReadOnlyComposable get() = LocalColors.current

    val typography: Typography
        @Composable @ReadOnlyComposable get() = LocalTypography.current
}

@Composable
fun MaterialTheme(
    colors: Colors = MaterialTheme.colors,
    typography: Typography = MaterialTheme.typography,
    content: @Composable () -> Unit
) {
    val colorScheme = remember(colors) { colors.toColorScheme() }
    val m3Typography = remember(typography) { typography.toMaterial3() }
    CompositionLocalProvider(LocalColors provides colors, LocalTypography provides typography) {
        androidx.compose.material3.MaterialTheme(
            colorScheme = colorScheme,
            typography = m3Typography
        ) {
            CompositionLocalProvider(
                LocalContentColor provides colors.onSurface,
                androidx.compose.material3.LocalTextStyle provides typography.body1,
                content = content
            )
        }
    }
}
