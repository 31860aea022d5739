/*
 * Supplies the app's two Material palettes, the theme wrapper that picks one of them, and a set of
 * Colors and Typography extension getters for the screens. AppTheme installs LightColors or
 * DarkColors and AppTypography in MaterialTheme, and it provides the same light flag through
 * LocalAppTheme. Each Colors getter branches only on its receiver's isLight, so when it is called
 * on MaterialTheme.colors it follows whichever palette AppTheme chose. It then returns a colour
 * resource or a literal. The Typography getters ignore their receiver and build fixed styles.
 */
package theme

import android.util.TypedValue
import androidx.compose.material.Colors
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Typography
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.clock.IntentUtils
import app.ui.ResourceIds

/**
 * lightColors sets isLight to true, and that flag is what sends every Colors getter below to its
 * light branch; roles not passed here keep the library defaults.
 */
val LightColors = lightColors(
    primary = Color(0xFFE8EAED),
    primaryVariant = Color(0xFFFFFFFF),
    secondary = Color(0x33000000),
    secondaryVariant = Color(0xFF3674D3),
    error = Color(0xFFCF2B2B),
    onPrimary = Color(0xFF171819),
    onSecondary = Color(0xFF000000),
)

/**
 * darkColors sets isLight to false, which routes the getters below to their dark branch.
 */
val DarkColors = darkColors(
    primary = Color(0xFF222426),
    primaryVariant = Color(0xFFFFFFFF),
    secondary = Color(0x4DFFFFFF),
    secondaryVariant = Color(0xFF3D94F5),
    error = Color(0xFFF03F32),
    onPrimary = Color(0xFFE8EAED),
    onSecondary = Color(0xB3FFFFFF),
)

/**
 * This colour is fixed for both themes and is not the same value as either palette's error or the
 * resources that getErrorColor returns.
 */
val ErrorColor = Color(0xFFFF6633)

@Composable
fun Colors.getSurfaceBackgroundColor(): Color {
    // Color(0, 0, 0) is the Int RGB overload, whose alpha defaults to fully opaque, so the dark
    // branch is opaque black.
    return if (isLight) Color(0xFFF8F9FA) else Color(0, 0, 0)
}

@Composable
fun Colors.getViewBackground(): Color {
    return if (isLight) {
        colorResource(id = ResourceIds.view_background_light)
    } else {
        colorResource(id = ResourceIds.view_background_dark)
    }
}

// Resolves a theme attribute to its resource id, remembered across recompositions.
@Composable
fun resolveThemeResourceId(attr: Int): Int {
    // The context is read here rather than inside remember because remember's calculation lambda
    // is not composable.
    val context = LocalContext.current
    // With no keys, the id is resolved once per call site, so a different attr passed later at the
    // same position still returns the first id.
    return remember {
        TypedValue().let {
            // The Boolean result is ignored; a fresh TypedValue keeps resourceId 0 when the
            // attribute does not end in a resource.
            context.theme.resolveAttribute(attr, it, true)
            it.resourceId
        }
    }
}

@Composable
fun AppTheme(
    lightTheme: Boolean = IntentUtils.isLightTheme(LocalContext.current),
    content: @Composable () -> Unit
) {
    // The getters in this file pick their branch from the palette chosen here when they are called
    // on MaterialTheme.colors inside content.
    MaterialTheme(
        colors = if (lightTheme) {
            LightColors
        } else {
            DarkColors
        },
        typography = AppTypography
    ) {
        // The flag is provided inside MaterialTheme, so content sees both the palette and
        // LocalAppTheme together.
        CompositionLocalProvider(LocalAppTheme provides lightTheme, content = content)
    }
}

/** The type scale of both palettes: Material's defaults in the platform's font. */
val AppTypography = Typography(defaultFontFamily = FontFamily.Default)

// RippleTheme is deprecated at error level in material-ripple 1.7; the custom pressed colour
// still goes through it.
@Suppress("DEPRECATION_ERROR")
@Composable
fun PressedRippleTheme(
    content: @Composable () -> Unit
) {
    // The flag is read from IntentUtils, not from LocalAppTheme, so an explicit
    // AppTheme(lightTheme = ...) does not change this pressed colour.
    val isLight = IntentUtils.isLightTheme(LocalContext.current)
    val colorResource = if (isLight) {
        colorResource(id = ResourceIds.selector_background_pressed_light)
    } else {
        colorResource(id = ResourceIds.selector_background_pressed_dark)
    }
    // Color.value is the packed ULong form of the colour, and toLong keeps those bits unchanged
    // for CustomRippleTheme.
    CompositionLocalProvider(
        LocalRippleTheme provides CustomRippleTheme(colorResource.value.toLong()),
        content = content
    )
}

@Composable
fun Colors.getActionBarColor(): Color {
    return if (isLight) {
        colorResource(id = ResourceIds.action_bar_light)
    } else {
        colorResource(id = ResourceIds.action_bar_dark)
    }
}

/**
 * This returns the same resources as getButtonColor and getHighlightColor; changing one of the
 * three does not change the others.
 */
@Composable
fun Colors.getButtonBlueColor(): Color {
    return if (isLight) {
        colorResource(id = ResourceIds.B50)
    } else {
        colorResource(id = ResourceIds.B55)
    }
}

/**
 * The receiver is unused: every call builds a new style that sets FontFamily.Default itself.
 */
@Composable
fun Typography.getBodyTextStyle(
): TextStyle {
    return TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W400,
        fontSize = 16.sp,
        lineHeight = 19.sp,
        letterSpacing = 0.5.sp
    )
}

@Composable
fun Colors.getButtonGreyColor(): Color {
    return if (isLight) {
        colorResource(id = ResourceIds.button_solid_grey_normal_light)
    } else {
        colorResource(id = ResourceIds.button_solid_grey_normal_dark)
    }
}

@Composable
fun Colors.getDividerColor(): Color {
    return if (isLight) {
        colorResource(id = ResourceIds.K85)
    } else {
        colorResource(id = ResourceIds.K30)
    }
}

@Composable
fun Colors.getSecondaryBackgroundColor(): Color {
    // This shares K95 with getGroupedBackgroundColor in light mode but uses K20 in dark mode,
    // where that getter uses K0.
    return if (isLight) {
        colorResource(id = ResourceIds.K95)
    } else {
        colorResource(id = ResourceIds.K20)
    }
}

@Composable
fun Colors.getDisabledTextColor(): Color {
    return if (isLight) {
        colorResource(id = ResourceIds.text_primary_disabled_light)
    } else {
        colorResource(id = ResourceIds.text_primary_disabled_dark)
    }
}

@Composable
fun Colors.getIconSecondaryColor(): Color {
    return if (isLight) {
        colorResource(id = ResourceIds.ic_secondary_light)
    } else {
        colorResource(id = ResourceIds.ic_secondary_dark)
    }
}

@Composable
fun Colors.getButtonColor(): Color {
    return if (isLight) {
        colorResource(id = ResourceIds.B50)
    } else {
        colorResource(id = ResourceIds.B55)
    }
}

@Composable
fun Colors.getShadowColor(): Color {
    return if (isLight) {
        Color(0x80DDDDDD)
    } else {
        Color(0x80333333)
    }
}

@Composable
fun Colors.getSurfaceColor(): Color {
    return if (isLight) {
        colorResource(id = ResourceIds.K100)
    } else {
        colorResource(id = ResourceIds.K20)
    }
}

@Composable
fun Colors.getAccentPastelColor(): Color {
    return if (isLight) {
        colorResource(id = ResourceIds.ic_orange_pastel_light)
    } else {
        colorResource(id = ResourceIds.ic_orange_pastel_dark)
    }
}

@Composable
fun Colors.getSecondaryTextColor(): Color {
    return if (isLight) {
        colorResource(id = ResourceIds.text_secondary_enabled_light)
    } else {
        colorResource(id = ResourceIds.text_secondary_enabled_dark)
    }
}

@Composable
fun Colors.getPlaceholderColor(): Color {
    // The light value equals LightColors.primary; the dark value is not DarkColors.primary.
    return if (isLight) Color(0xFFE8EAED) else Color(0xFF2E3033)
}

@Composable
fun Colors.getErrorColor(): Color {
    return if (isLight) {
        colorResource(id = ResourceIds.R50)
    } else {
        colorResource(id = ResourceIds.R55)
    }
}

@Composable
fun Colors.getPrimaryTextColor(): Color {
    return if (isLight) {
        colorResource(id = ResourceIds.text_primary_enabled_light)
    } else {
        colorResource(id = ResourceIds.text_primary_enabled_dark)
    }
}

@Composable
fun Colors.getSubtitleTextColor(): Color {
    return if (isLight) {
        // This resolves to the same resources as getSecondaryTextColor.
        colorResource(id = ResourceIds.text_secondary_enabled_light)
    } else {
        colorResource(id = ResourceIds.text_secondary_enabled_dark)
    }
}

@Composable
fun Colors.getTertiaryTextColor(): Color {
    return if (isLight) {
        colorResource(id = ResourceIds.text_tertiary_light)
    } else {
        colorResource(id = ResourceIds.text_tertiary_dark)
    }
}

@Composable
fun Colors.getHighlightColor(): Color {
    return if (isLight) {
        colorResource(id = ResourceIds.B50)
    } else {
        colorResource(id = ResourceIds.B55)
    }
}

@Composable
fun Typography.getTitleTextStyle(): TextStyle {
    // Unlike getBodyTextStyle, this leaves fontFamily and letterSpacing unset.
    return TextStyle(
        fontWeight = FontWeight.Bold,
        fontSize = 16.sp,
        lineHeight = 19.sp
    )
}

@Composable
fun Typography.getCaptionTextStyle(): TextStyle {
    // This also sets no fontFamily.
    return TextStyle(
        fontWeight = FontWeight.W700,
        fontSize = 14.sp,
        lineHeight = 16.sp,
        letterSpacing = 0.22.sp
    )
}

@Composable
fun Colors.getTokenPrimaryColor(): Color {
    return if (isLight) {
        colorResource(id = ResourceIds.token_color_primary_light)
    } else {
        colorResource(id = ResourceIds.token_color_primary_dark)
    }
}

@Composable
fun Colors.getMutedColor(): Color {
    return if (isLight) {
        colorResource(id = ResourceIds.K60)
    } else {
        colorResource(id = ResourceIds.K55)
    }
}

@Composable
fun Colors.getGroupedBackgroundColor(): Color {
    return if (isLight) {
        colorResource(id = ResourceIds.K95)
    } else {
        colorResource(id = ResourceIds.K0)
    }
}
