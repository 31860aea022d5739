package app.plan.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * The text of one users-count option of the dropdown, such as "25 users".
 */
@Composable
fun DropdownItemText(option: Int, unitLabel: String) {
    Text(text = "$option $unitLabel", style = MaterialTheme.typography.bodyMedium)
}
