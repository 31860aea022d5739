// Stand-in for Compose Material 2's Checkbox, CheckboxDefaults and CheckboxColors
// (androidx.compose.material, not served): hands on to the served Material 3 Checkbox.
package androidx.compose.material

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/** Box and check mark colours of a checkbox. */
@Immutable
class CheckboxColors internal constructor(
    private val checkedColor: Color,
    private val uncheckedColor: Color,
    private val checkmarkColor: Color,
    private val disabledColor: Color
) {
    @Composable
    internal fun toMaterial3(): androidx.compose.material3.CheckboxColors =
        androidx.compose.material3.CheckboxDefaults.colors(
            checkedColor = checkedColor,
            uncheckedColor = uncheckedColor,
            checkmarkColor = checkmarkColor,
            disabledCheckedColor = disabledColor,
            disabledUncheckedColor = disabledColor
        )
}

object CheckboxDefaults {
    /**
     * Unlike Material 2's CheckboxDefaults.colors, this has no disabledIndeterminateColor
     * parameter.
     */
    @Composable
    fun colors(
        checkedColor: Color = MaterialTheme.colors.secondary,
        uncheckedColor: Color = MaterialTheme.colors.onSurface.copy(alpha = 0.6f),
        checkmarkColor: Color = MaterialTheme.colors.surface,
        disabledColor: Color = MaterialTheme.colors.onSurface.copy(alpha = 0.38f)
    ): CheckboxColors = remember(checkedColor, uncheckedColor, checkmarkColor, disabledColor) {
        CheckboxColors(checkedColor, uncheckedColor, checkmarkColor, disabledColor)
    }
}

@Composable
fun Checkbox(
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit)?,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    colors: CheckboxColors = CheckboxDefaults.colors()
) {
    androidx.compose.material3.Checkbox(
        checked = checked,
        onCheckedChange = onCheckedChange,
        modifier = modifier,
        enabled = enabled,
        colors = colors.toMaterial3(),
        interactionSource = interactionSource
    )
}
