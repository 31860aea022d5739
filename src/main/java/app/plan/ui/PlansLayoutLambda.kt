/*
 * Picks a plan layout from the width that BoxWithConstraints reports: at 600 dp or more the plans
 * go in a Row, and below that they stack in a Column. Both containers fill the width with
 * style.grid4 gaps and pass PlansLayout the same arguments except its modifier.
 */
package app.plan.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.paywall.UserType
import app.plans.PlanType
import app.plans.SubscriptionTiersTextData
import theme.Dimens

// Lays the plans out in a row on wide screens and in a column otherwise.
class PlansLayoutLambda(
    val style: Dimens,
    val primaryPlan: PlanType,
    val secondaryPlan: PlanType,
    val viewState: UserType,
    val textData: SubscriptionTiersTextData,
    val basePlusPrice: String,
    val baseCorePrice: String,
    val onPlanClick: (PlanType) -> Unit
) {
    @Composable
    fun invoke(scope: BoxWithConstraintsScope) {
        // Exactly 600 dp counts as wide, so a 600 dp width gets the Row and a 599 dp width gets
        // the Column.
        if (scope.maxWidth >= 600.dp) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(style.grid4),
                verticalAlignment = Alignment.Top
            ) {
                // weight(1f) exists only in the Row's scope, so it is built here and handed to
                // PlansLayout.
                PlansLayout(
                    primaryPlan,
                    secondaryPlan,
                    viewState,
                    textData,
                    basePlusPrice,
                    baseCorePrice,
                    Modifier.weight(1f),
                    onPlanClick
                )
            }
        } else {
            // Start alignment keeps stacked plans on the leading edge.
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(style.grid4),
                horizontalAlignment = Alignment.Start
            ) {
                // A Column offers no Row weight, so a plain Modifier is passed in.
                PlansLayout(
                    primaryPlan,
                    secondaryPlan,
                    viewState,
                    textData,
                    basePlusPrice,
                    baseCorePrice,
                    Modifier,
                    onPlanClick
                )
            }
        }
    }
}
