/*
 * Adds one menu item per option, labeled by DropdownItemText with the unit label; clicking an item
 * closes the menu and then passes that option to onOptionSelected.
 */
package app.plan.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ColumnScope.DropdownMenuItems(options: List<Int>, onOptionSelected: (Int) -> Unit, unitLabel: String, expanded: MutableState<Boolean>) {
    for (option in options) {
        // The remember keys are the callback and the option, so the click action is rebuilt only
        // when either of them changes.
        DropdownMenuItem(text = { DropdownItemText(option, unitLabel) }, onClick = remember(onOptionSelected, option) { MenuItemClick(onOptionSelected, option, expanded) }, contentPadding = ExposedDropdownMenuDefaults.ItemContentPadding)
    }
}
