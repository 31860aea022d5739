/*
 * Draws an exposed dropdown as a read-only, single-line text field with a menu that lists the
 * options through DropdownMenuItems. The field shows the selected number, a space and the unit
 * label, so option 3 with "seats" shows "3 seats". Whether the menu is open lives in the caller's
 * expanded MutableState. The trailing icon reflects that state, dismissing the menu sets it to
 * false, and picking an item also closes the menu before the option is reported.
 */
package app.plan.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import theme.ThemeColors

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ExposedDropdownMenuBoxScope.DropdownField(selectedOption: Int, unitLabel: String, expanded: MutableState<Boolean>, options: List<Int>, onOptionSelected: (Int) -> Unit) {
    // menuAnchor ties the menu's position to this field. The width is capped at 140dp.
    // onValueChange is a remembered no-op because readOnly blocks typing. Focused and unfocused
    // colors are set to the same theme values, so focus does not change how the field looks.
    TextField(modifier = Modifier.menuAnchor().wrapContentWidth().padding(0.dp).widthIn(max = 140.dp), value = "$selectedOption $unitLabel", textStyle = MaterialTheme.typography.body2, colors = ExposedDropdownMenuDefaults.textFieldColors().copy(focusedTextColor = ThemeColors.getPrimaryTextColor(MaterialTheme.colors), unfocusedTextColor = ThemeColors.getPrimaryTextColor(MaterialTheme.colors), focusedTrailingIconColor = ThemeColors.getIconSecondaryColor(MaterialTheme.colors), unfocusedTrailingIconColor = ThemeColors.getIconSecondaryColor(MaterialTheme.colors), focusedContainerColor = ThemeColors.getInputBackgroundColor(MaterialTheme.colors), unfocusedContainerColor = ThemeColors.getInputBackgroundColor(MaterialTheme.colors), focusedIndicatorColor = ThemeColors.getInputIndicatorColor(MaterialTheme.colors), unfocusedIndicatorColor = ThemeColors.getInputIndicatorColor(MaterialTheme.colors)), onValueChange = remember { { _: String -> } }, readOnly = true, trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded.value) }, singleLine = true)
    // The dismiss lambda is remembered without keys, so it keeps writing to the first expanded
    // state object it captured.
    ExposedDropdownMenu(expanded = expanded.value, onDismissRequest = remember { { expanded.value = false } }, content = { DropdownMenuItems(options, onOptionSelected, unitLabel, expanded) })
}
