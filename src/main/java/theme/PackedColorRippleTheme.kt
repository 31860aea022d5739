@file:Suppress("DEPRECATION_ERROR")

package theme

import androidx.compose.material.ripple.RippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.graphics.Color

/**
 * A ripple theme whose colour a Java subclass gives as a packed Compose colour. Java cannot declare
 * the mangled JVM name of defaultColor, so the subclass overrides defaultColor_WaAFU9c and this
 * class hands its value on.
 */
abstract class PackedColorRippleTheme : RippleTheme {
    abstract fun defaultColor_WaAFU9c(composer: Composer, changed: Int): Long

    @Composable
    override fun defaultColor(): Color = Color(defaultColor_WaAFU9c(currentComposer, 0).toULong())
}
