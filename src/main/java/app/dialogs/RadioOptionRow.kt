/*
 * Draws one radio button for a support-form option. The button is checked when the option's text
 * equals the value in the shared selected state, so rows that share that state check whichever
 * option's text was stored last.
 */
package app.dialogs

import androidx.compose.foundation.background
import androidx.compose.material.MaterialTheme
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.iap3.SupportFormOptionData
import theme.ThemeColors

/**
 * A click stores the option's text in selected and hands its category to onSelect (see
 * SetValueAction).
 */
@Composable
fun RadioOptionRow(
    option: SupportFormOptionData,
    onSelect: Function1<*, *>,
    selected: MutableState<String>
) {
    val colors = RadioButtonDefaults.colors(
        selectedColor = ThemeColors.getBorderColor(MaterialTheme.colors)
    )

    val selectedValue: Boolean = option.text == selected.value
    // Keyed on option and onSelect only, so the click action is reused across recompositions and
    // keeps the selected state it first captured.
    val executor = remember(option, onSelect) {
        SetValueAction(option, onSelect, selected, 1)
    }

    RadioButton(
        selected = selectedValue,
        onClick = executor,
        colors = colors,
        modifier = Modifier.background(ThemeColors.getOnSurfaceColor(MaterialTheme.colors))
    )
}
