// Stand-in for Compose Material 2's Colors, lightColors and darkColors (androidx.compose.material,
// not served): the palette that MaterialTheme hands on to the served Material 3 ColorScheme.
package androidx.compose.material

import androidx.compose.runtime.Immutable
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.ui.graphics.Color

@Immutable
class Colors(
    val primary: Color,
    val primaryVariant: Color,
    val secondary: Color,
    val secondaryVariant: Color,
    val background: Color,
    val surface: Color,
    val error: Color,
    @get:JvmName("getOnPrimary_0d7_KjU") val onPrimary: Color,
    val onSecondary: Color,
    val onBackground: Color,
    val onSurface: Color,
    val onError: Color,
    val isLight: Boolean
) {
    fun copy(
        primary: Color = this.primary,
        primaryVariant: Color = this.primaryVariant,
        secondary: Color = this.secondary,
        secondaryVariant: Color = this.secondaryVariant,
        background: Color = this.background,
        surface: Color = this.surface,
        error: Color = this.error,
        onPrimary: Color = this.onPrimary,
        onSecondary: Color = this.onSecondary,
        onBackground: Color = this.onBackground,
        onSurface: Color = this.onSurface,
        onError: Color = this.onError,
        isLight: Boolean = this.isLight
    ): Colors = Colors(
        primary, primaryVariant, secondary, secondaryVariant, background, surface, error,
        onPrimary, onSecondary, onBackground, onSurface, onError, isLight
    )

    /** The same roles in the Material 3 scheme that the served components read. */
    internal fun toColorScheme(): ColorScheme = if (isLight) {
        // Material 3 roles with no Material 2 counterpart, such as tertiary and the surface
        // variants, keep the light scheme's own defaults rather than coming from this palette.
        lightColorScheme(
            primary = primary, onPrimary = onPrimary, primaryContainer = primaryVariant,
            secondary = secondary, onSecondary = onSecondary, secondaryContainer = secondaryVariant,
            background = background, onBackground = onBackground, surface = surface,
            onSurface = onSurface, error = error, onError = onError
        )
    } else {
        // Here the dark scheme's own defaults fill the roles that this palette lacks.
        darkColorScheme(
            primary = primary, onPrimary = onPrimary, primaryContainer = primaryVariant,
            secondary = secondary, onSecondary = onSecondary, secondaryContainer = secondaryVariant,
            background = background, onBackground = onBackground, surface = surface,
            onSurface = onSurface, error = error, onError = onError
        )
    }
}

fun lightColors(
    primary: Color = Color(0xFF6200EE),
    primaryVariant: Color = Color(0xFF3700B3),
    secondary: Color = Color(0xFF03DAC6),
    secondaryVariant: Color = Color(0xFF018786),
    background: Color = Color.White,
    surface: Color = Color.White,
    error: Color = Color(0xFFB00020),
    onPrimary: Color = Color.White,
    onSecondary: Color = Color.Black,
    onBackground: Color = Color.Black,
    onSurface: Color = Color.Black,
    onError: Color = Color.White
): Colors = Colors(
    primary, primaryVariant, secondary, secondaryVariant, background, surface, error,
    onPrimary, onSecondary, onBackground, onSurface, onError, true
)

fun darkColors(
    primary: Color = Color(0xFFBB86FC),
    primaryVariant: Color = Color(0xFF3700B3),
    secondary: Color = Color(0xFF03DAC6),
    secondaryVariant: Color = secondary,
    background: Color = Color(0xFF121212),
    surface: Color = Color(0xFF121212),
    error: Color = Color(0xFFCF6679),
    onPrimary: Color = Color.Black,
    onSecondary: Color = Color.Black,
    onBackground: Color = Color.White,
    onSurface: Color = Color.White,
    onError: Color = Color.Black
): Colors = Colors(
    primary, primaryVariant, secondary, secondaryVariant, background, surface, error,
    onPrimary, onSecondary, onBackground, onSurface, onError, false
)

/** The content colour that goes with a background of this palette, or the current one. */
internal fun Colors.contentColorFor(backgroundColor: Color): Color = when (backgroundColor) {
    primary, primaryVariant -> onPrimary
    secondary, secondaryVariant -> onSecondary
    background -> onBackground
    surface -> onSurface
    error -> onError
    else -> Color.Unspecified
}
