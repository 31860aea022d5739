package theme

import androidx.compose.material.Colors
import androidx.compose.material.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import app.clock.IntentUtils
import app.ui.ResourceIds

/**
 * The theme's colours and styles under the names that the screens call them by: each one reads the
 * palette extensions of ThemeColors.kt, so light and dark follow [Colors.isLight].
 */
object ThemeColors {

    /** Fixed for both themes, as [theme.ErrorColor]. */
    val ErrorColor: Color = theme.ErrorColor

    /** The app theme; [isTablet] is accepted for the callers that pass it and changes no colour. */
    @Composable
    @JvmStatic
    fun AppTheme(
        lightTheme: Boolean = IntentUtils.isLightTheme(LocalContext.current),
        isTablet: Boolean = false,
        content: @Composable () -> Unit
    ) = theme.AppTheme(lightTheme, content)

    /**
     * The app theme in the form that the Java screens call: the light flag and the content, a
     * compiled composable lambda that is run with the theme's composer.
     */
    @Composable
    @JvmStatic
    @JvmName("AppTheme")
    fun appThemeOf(
        lightTheme: Boolean = IntentUtils.isLightTheme(LocalContext.current),
        content: Function2<Composer, Int, Any?>
    ) = theme.AppTheme(lightTheme) { content.invoke(currentComposer, 0) }

    @Composable
    @JvmStatic
    fun PressedRippleTheme(content: @Composable () -> Unit) = theme.PressedRippleTheme(content)

    @Composable
    @JvmStatic
    fun resolveThemeResourceId(attr: Int): Int = theme.resolveThemeResourceId(attr)

    /** The resource id that a theme attribute (for example an illustration) points at. */
    @Composable
    @JvmStatic
    fun resolveAttribute(attr: Int): Int = theme.resolveThemeResourceId(attr)

    @Composable @JvmStatic fun getPrimaryTextColor(colors: Colors): Color = colors.getPrimaryTextColor()
    @Composable @JvmStatic fun getTokenPrimaryColor(colors: Colors): Color = colors.getTokenPrimaryColor()
    @Composable @JvmStatic fun getSubtitleTextColor(colors: Colors): Color = colors.getSubtitleTextColor()
    @Composable @JvmStatic fun getSecondaryTextColor(colors: Colors): Color = colors.getSecondaryTextColor()
    @Composable @JvmStatic fun getTertiaryTextColor(colors: Colors): Color = colors.getTertiaryTextColor()
    @Composable @JvmStatic fun getActionBarColor(colors: Colors): Color = colors.getActionBarColor()
    @Composable @JvmStatic fun getViewBackground(colors: Colors): Color = colors.getViewBackground()
    @Composable @JvmStatic fun getIconSecondaryColor(colors: Colors): Color = colors.getIconSecondaryColor()
    @Composable @JvmStatic fun getDividerColor(colors: Colors): Color = colors.getDividerColor()
    @Composable @JvmStatic fun getShadowColor(colors: Colors): Color = colors.getShadowColor()
    @Composable @JvmStatic fun getAccentPastelColor(colors: Colors): Color = colors.getAccentPastelColor()
    @Composable @JvmStatic fun getSurfaceVariantColor(colors: Colors): Color = colors.getSurfaceVariantColor()
    @Composable @JvmStatic fun getOnSurfaceColor(colors: Colors): Color = colors.getOnSurfaceColor()
    @Composable @JvmStatic fun getSubtleColor(colors: Colors): Color = colors.getSubtleColor()
    @Composable @JvmStatic fun getErrorTintColor(colors: Colors): Color = colors.getErrorTintColor()
    @Composable @JvmStatic fun getBorderColor(colors: Colors): Color = colors.getBorderColor()
    @Composable @JvmStatic fun getOverlayColor(colors: Colors): Color = colors.getOverlayColor()
    @Composable @JvmStatic fun getInputIndicatorColor(colors: Colors): Color = colors.getInputIndicatorColor()
    @Composable @JvmStatic fun getInputBackgroundColor(colors: Colors): Color = colors.getInputBackgroundColor()
    @Composable @JvmStatic fun getDisabledIconColor(colors: Colors): Color = colors.getDisabledTextColor()

    // Java callers pass the colours and the composer only, and read the packed colour value.
    @JvmStatic @JvmName("getPrimaryTextColor") fun primaryTextColorBridge(colors: Colors, composer: Composer): Long = colorBridge({ it.getPrimaryTextColor() }, colors, composer)
    @JvmStatic @JvmName("getTokenPrimaryColor") fun tokenPrimaryColorBridge(colors: Colors, composer: Composer): Long = colorBridge({ it.getTokenPrimaryColor() }, colors, composer)
    @JvmStatic @JvmName("getSecondaryTextColor") fun secondaryTextColorBridge(colors: Colors, composer: Composer): Long = colorBridge({ it.getSecondaryTextColor() }, colors, composer)
    @JvmStatic @JvmName("getAccentPastelColor") fun accentPastelColorBridge(colors: Colors, composer: Composer): Long = colorBridge({ it.getAccentPastelColor() }, colors, composer)
    @JvmStatic @JvmName("getErrorTintColor") fun errorTintColorBridge(colors: Colors, composer: Composer): Long = colorBridge({ it.getErrorTintColor() }, colors, composer)
    @JvmStatic @JvmName("getActionBarColor") fun actionBarColorBridge(colors: Colors, composer: Composer): Long = colorBridge({ it.getActionBarColor() }, colors, composer)
    @JvmStatic @JvmName("getSurfaceVariantColor") fun surfaceVariantColorBridge(colors: Colors, composer: Composer): Long = colorBridge({ it.getSurfaceVariantColor() }, colors, composer)
    @JvmStatic @JvmName("getDisabledIconColor") fun disabledIconColorBridge(colors: Colors, composer: Composer): Long = colorBridge({ it.getDisabledTextColor() }, colors, composer)

    // Java callers pass the composer and the attribute, and read the resource id.
    @JvmStatic @JvmName("resolveAttribute") fun resolveAttributeBridge(composer: Composer, attr: Int): Int = attributeBridge({ theme.resolveThemeResourceId(it) }, attr, composer)

    /** Runs an attribute composable with the given composer, as the compiled composables are called. */
    @Suppress("UNCHECKED_CAST")
    private fun attributeBridge(resolve: @Composable (Int) -> Int, attr: Int, composer: Composer): Int =
        (resolve as Function3<Int, Composer, Int, Int>).invoke(attr, composer, 0)

    /** Runs a colour composable with the given composer, as the compiled composables are called. */
    @Suppress("UNCHECKED_CAST")
    private fun colorBridge(color: @Composable (Colors) -> Color, colors: Colors, composer: Composer): Long =
        (color as Function3<Colors, Composer, Int, Color>).invoke(colors, composer, 0).value.toLong()

    @Composable @JvmStatic fun getBodyTextStyle(typography: Typography): TextStyle = typography.getBodyTextStyle()
    @Composable @JvmStatic fun getCaptionTextStyle(typography: Typography): TextStyle = typography.getCaptionTextStyle()
    @Composable @JvmStatic fun getTitleTextStyle(typography: Typography): TextStyle = typography.getTitleTextStyle()
}

/** Background of grouped and secondary surfaces. */
@Composable
fun Colors.getSurfaceVariantColor(): Color = getSecondaryBackgroundColor()

/** Text and icons drawn on a surface. */
@Composable
fun Colors.getOnSurfaceColor(): Color = getPrimaryTextColor()

/** Text of low emphasis, such as secondary buttons. */
@Composable
fun Colors.getSubtleColor(): Color = getTertiaryTextColor()

@Composable
fun Colors.getErrorTintColor(): Color = getErrorColor()

@Composable
fun Colors.getBorderColor(): Color = getDividerColor()

/** The dimming behind sheets and pop-ups. */
@Composable
fun Colors.getOverlayColor(): Color = colorResource(id = ResourceIds.overlay_background)

@Composable
fun Colors.getInputIndicatorColor(): Color = getDividerColor()

@Composable
fun Colors.getInputBackgroundColor(): Color = getSecondaryBackgroundColor()

/** Hint text of inputs and section headers. */
@Composable
fun getHintColor(colors: Colors): Color = colors.getTertiaryTextColor()

@Composable
fun getDividerColor(colors: Colors): Color = colors.getDividerColor()

@Composable
fun getViewBackground(colors: Colors): Color = colors.getViewBackground()

@Composable
fun Colors.getPrimaryButtonColor(): Color = getButtonBlueColor()

@Composable
fun Colors.linkColor(): Color =
    if (isLight) colorResource(id = ResourceIds.text_link_light) else colorResource(id = ResourceIds.text_link_dark)

@Composable
fun Colors.cardBackground(): Color = getSurfaceColor()

@Composable
fun Colors.screenBackground(): Color =
    if (isLight) colorResource(id = ResourceIds.screen_background_light) else colorResource(id = ResourceIds.screen_background_dark)

@Composable
fun Colors.neutralOutlineColor(): Color = getDividerColor()

@Composable
fun Colors.placeholderColor(): Color = getPlaceholderColor()

@Composable
fun Colors.titleColor(): Color = getPrimaryTextColor()

@Composable
fun Colors.subtitleColor(): Color = getSubtitleTextColor()

@Composable
fun Colors.textPrimary(): Color = getPrimaryTextColor()

@Composable
fun Colors.textSecondary(): Color = getSecondaryTextColor()

@Composable
fun Typography.subtitleStyle(): TextStyle = subtitle1

val Colors.accentPastelColor: Color
    @Composable get() = getAccentPastelColor()

@get:JvmName("dividerColorValue")
val Colors.dividerColor: Color
    @Composable get() = getDividerColor()

val Colors.mutedColor: Color
    @Composable get() = getMutedColor()

val Colors.primaryTextColor: Color
    @Composable get() = getPrimaryTextColor()

val Colors.secondaryTextColor: Color
    @Composable get() = getSecondaryTextColor()

val Colors.tokenPrimaryColor: Color
    @Composable get() = getTokenPrimaryColor()

@get:JvmName("borderColorValue")
val Colors.borderColor: Color
    @Composable get() = getBorderColor()

val Typography.bodyTextStyle: TextStyle
    @Composable get() = getBodyTextStyle()
