// Stand-in for Compose Material 2's RadioButton, RadioButtonDefaults and RadioButtonColors
// (androidx.compose.material, not served): hands on to the served Material 3 RadioButton.
package androidx.compose.material

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/** The colour of a radio button by its enabled and selected state. */
@Immutable
class RadioButtonColors internal constructor(
    private val selectedColor: Color,
    private val unselectedColor: Color,
    private val disabledColor: Color
) {
    /**
     * The colour switches at once, where Material 2 animates between colours while the button is
     * enabled.
     */
    @Composable
    fun radioColor(enabled: Boolean, selected: Boolean): State<Color> = rememberUpdatedState(
        when {
            !enabled -> disabledColor
            selected -> selectedColor
            else -> unselectedColor
        }
    )

    @Composable
    internal fun toMaterial3(): androidx.compose.material3.RadioButtonColors =
        androidx.compose.material3.RadioButtonDefaults.colors(
            selectedColor = selectedColor,
            unselectedColor = unselectedColor,
            disabledSelectedColor = disabledColor,
            disabledUnselectedColor = disabledColor
        )
}

object RadioButtonDefaults {
    @Composable
    @JvmName("colors_RGew2ao")
    fun colors(
        selectedColor: Color = MaterialTheme.colors.secondary,
        unselectedColor: Color = MaterialTheme.colors.onSurface.copy(alpha = 0.6f),
        disabledColor: Color = MaterialTheme.colors.onSurface.copy(alpha = 0.38f)
    ): RadioButtonColors = remember(selectedColor, unselectedColor, disabledColor) {
        RadioButtonColors(selectedColor, unselectedColor, disabledColor)
    }
}

@Composable
fun RadioButton(
    selected: Boolean,
    onClick: (() -> Unit)?,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    colors: RadioButtonColors = RadioButtonDefaults.colors()
) {
    androidx.compose.material3.RadioButton(
        selected = selected,
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        colors = colors.toMaterial3(),
        interactionSource = interactionSource
    )
}
