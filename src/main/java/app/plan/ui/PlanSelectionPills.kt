package app.plan.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import app.plans.PlanType

/**
 * One pill per plan, of the first tierCount plans. Tapping another plan's pill selects it; tapping
 * the selected plan's pill opens its settings.
 */
@Composable
fun PlanSelectionPills(
    tierCount: Int,
    planTypes: List<PlanType>,
    selectedPlanId: String,
    onPlanSelected: (String) -> Unit,
    onNavigateSettings: (String) -> Unit
) {
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        for (plan in planTypes.take(tierCount)) {
            val selected = plan.name == selectedPlanId
            FilterChip(
                selected = selected,
                onClick = { if (selected) onNavigateSettings(plan.name) else onPlanSelected(plan.name) },
                label = { Text(plan.name) }
            )
        }
    }
}
