package app.plan.ui

import androidx.compose.material.MaterialTheme
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import sharing.SharingState

/**
 * The card of one plan on the sharing screen: an optional badge, the title and description, and
 * a button that chooses the plan. A selected card shows its title in bold.
 */
@Composable
private fun SharingPlanCard(
    modifier: Modifier,
    badge: String?,
    title: String,
    description: String,
    buttonText: String,
    selected: Boolean,
    onClick: () -> Unit
) {
    SharingCard(modifier) {
        if (!badge.isNullOrEmpty()) {
            Text(text = badge, style = MaterialTheme.typography.caption)
        }
        Text(
            text = title,
            style = MaterialTheme.typography.h6,
            fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal
        )
        Text(text = description, style = MaterialTheme.typography.body2)
        Button(onClick = onClick) {
            Text(text = buttonText)
        }
    }
}

/** The Core plan's card; state decides nothing here, since the Core card has no badge. */
@Composable
fun CorePlanCard(
    modifier: Modifier,
    state: SharingState,
    badge: String?,
    title: String,
    description: String,
    buttonText: String,
    selected: Boolean,
    onClick: () -> Unit
) = SharingPlanCard(modifier, badge, title, description, buttonText, selected, onClick)

/** The Plus plan's card, with the badge that the state calls for. */
@Composable
fun PlusPlanCard(
    modifier: Modifier,
    state: SharingState,
    badge: String?,
    title: String,
    description: String,
    buttonText: String,
    selected: Boolean,
    onClick: () -> Unit
) = SharingPlanCard(modifier, badge, title, description, buttonText, selected, onClick)
