@file:JvmName("IconBridges")

package app.history4

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter

/**
 * Material 3's Icon in the form that the compiled history rows call it (see PainterIconContent):
 * the tint comes as a colour's packed value.
 */
@Composable
@JvmName("Icon_ww6aTOc_3")
fun iconBridge(painter: Painter, contentDescription: String?, modifier: Modifier = Modifier, tint: Long) =
    Icon(painter, contentDescription, modifier, Color(tint.toULong()))
