/*
 * Lays out the content of a plan card as a padded column with two full-width rows. The top row
 * pairs a text block showing the selected plan's id and name with the plan selection pills. The
 * bottom row shows the description at the start and the price at the end. Every value arrives as a
 * parameter, and the two callbacks are only passed on to PlanSelectionPills, so the caller owns
 * all state and must recompose with new values when a plan is picked.
 */
package app.plan.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.plans.PlanType
import theme.Dimens
import theme.ThemeColors

@Composable
internal fun PlanCardBody(
    dimens: Dimens,
    tierCount: Int,
    planTypes: List<PlanType>,
    selectedPlanId: String,
    onPlanSelected: (String) -> Unit,
    onNavigateSettings: (String) -> Unit,
    selectedPlanName: String,
    selectedPlanDescription: String,
    selectedPlanPrice: String
) {
    // Both colours are read from the current MaterialTheme colours on every composition, so a
    // theme change recolours the card. The primary colour is used for the id, description and
    // price, and the secondary colour only for the plan name.
    val primaryTextColor = ThemeColors.getTokenPrimaryColor(MaterialTheme.colors)
    val secondaryTextColor = ThemeColors.getSecondaryTextColor(MaterialTheme.colors)

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(dimens.grid4)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // weight(1f) gives this column whatever width the pills leave over, so long text wraps
            // here instead of pushing the pills out of the row. The end padding keeps a grid2 gap
            // before them.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(end = dimens.grid2),
                verticalArrangement = Arrangement.Top
            ) {
                Text(
                    text = selectedPlanId,
                    style = MaterialTheme.typography.body2,
                    color = primaryTextColor
                )
                Text(
                    text = selectedPlanName,
                    style = MaterialTheme.typography.body2,
                    color = secondaryTextColor
                )
            }
            // Receives the tier count, plan types, selection and both callbacks unchanged, since
            // this body keeps no selection of its own.
            PlanSelectionPills(
                tierCount = tierCount,
                planTypes = planTypes,
                selectedPlanId = selectedPlanId,
                onPlanSelected = onPlanSelected,
                onNavigateSettings = onNavigateSettings
            )
        }

        // Neither text has a weight, so each takes its measured width, and SpaceBetween places the
        // description at the start edge and the price at the end edge.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(top = dimens.grid4),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text(
                text = selectedPlanDescription,
                style = MaterialTheme.typography.body2,
                color = primaryTextColor
            )
            Text(
                text = selectedPlanPrice,
                style = MaterialTheme.typography.body2,
                color = primaryTextColor
            )
        }
    }
}
