/*
 * One invocable object that shows one of two visuals. It is either an icon button built from an
 * ImageVector and a click action, or an emptyState view built from a Painter and a String. Each
 * public constructor stores a type tag, and invoke branches on that tag to cast the shared Any
 * fields back.
 */
package app.sections

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector

class VisualLambda private constructor(
    private val type: Int,
    private val modifier: Modifier,
    private val text: String,
    private val defaultTint: Long,
    private val icon: Any,
    private val isEnabled: Any
) {
    constructor(
        modifier: Modifier,
        icon: Painter,
        text: String,
        isEnabled: String,
        defaultTint: Long
    ) : this(1, modifier, text, defaultTint, icon, isEnabled)

    constructor(
        icon: ImageVector,
        modifier: Modifier,
        defaultTint: Long,
        text: String,
        isEnabled: () -> Unit
    ) : this(0, modifier, text, defaultTint, icon, isEnabled)

    @Composable
    operator fun invoke() {
        // Only the ImageVector constructor stores tag 0, and only the Painter constructor stores
        // tag 1. This keeps each branch's casts consistent with what was stored.
        when (type) {
            0 -> {
                val icon1 = icon as ImageVector
                val enabled = isEnabled as () -> Unit
                AppButtons.iconButton(icon1, modifier, Color(defaultTint.toULong()), text, enabled)
            }
            else -> {
                val painter = icon as Painter
                val action = isEnabled as String
                emptyState(modifier, painter, text, action, Color(defaultTint.toULong()))
            }
        }
    }
}
