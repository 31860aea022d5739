package app.theme

import androidx.compose.material.Colors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import app.ui.ResourceIds
import theme.Dimens
import theme.getButtonBlueColor
import theme.getHighlightColor
import theme.getPrimaryTextColor
import theme.getTertiaryTextColor

/** The app's Compose theme: the light or the dark palette, as [theme.AppTheme] sets it up. */
@Composable
fun AppTheme(lightTheme: Boolean, content: @Composable () -> Unit) {
    theme.AppTheme(lightTheme, content)
}

/** The spacing of the screens; reads outside any provider get the default dimensions. */
val LocalDimens: ProvidableCompositionLocal<Dimens> = staticCompositionLocalOf { Dimens() }

/** The spacing that the channel flow screens lay out with; the same dimensions as [LocalDimens]. */
val LocalAppColors: ProvidableCompositionLocal<Dimens> = LocalDimens

/** Text colour of the main content. */
@Composable
fun primaryText(colors: Colors): Color = colors.getPrimaryTextColor()

/** Background of a button that can be pressed. */
@Composable
fun enabledButtonBackground(colors: Colors): Color = colors.getButtonBlueColor()

/** Text colour of owners and admins in member lists. */
val Colors.highlightedTextColor: Color
    @Composable get() = getHighlightColor()

/** Border of the cards of owners and admins. */
val Colors.highlightedBorderColor: Color
    @Composable get() = getHighlightColor()

/** Border of a selected card: dark on the light palette, light on the dark one. */
val Colors.selectedBorderColor: Color
    @Composable get() = if (isLight) colorResource(ResourceIds.K100) else colorResource(ResourceIds.K20)

/** Colour of the least prominent text, such as disabled labels. */
val Colors.tertiaryTextColor: Color
    @Composable get() = getTertiaryTextColor()
