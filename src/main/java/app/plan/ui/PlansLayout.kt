package app.plan.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.paywall.UserType
import app.plans.PlanType
import app.plans.SubscriptionTiersTextData

/**
 * The plan cards of the plan screen in the given order, primary first and shown selected. Each
 * card shows its plan's price and description and reports a tap with its plan.
 */
@Composable
fun PlansLayout(
    primaryPlan: PlanType,
    secondaryPlan: PlanType,
    viewState: UserType,
    textData: SubscriptionTiersTextData,
    basePlusPrice: String,
    baseCorePrice: String,
    modifier: Modifier,
    onPlanClick: (PlanType) -> Unit
) {
    for (plan in listOf(primaryPlan, secondaryPlan)) {
        when (plan) {
            PlanType.CORE -> CoreCard(
                modifier,
                viewState,
                null,
                baseCorePrice.ifEmpty { textData.corePriceFallback },
                textData.corePlanDescription,
                textData.priceTrailingLabel,
                plan == primaryPlan,
            ) { onPlanClick(PlanType.CORE) }
            PlanType.PLUS -> PlusCard(
                modifier,
                viewState,
                null,
                basePlusPrice.ifEmpty { textData.plusPriceFallback },
                textData.plusPlanDescription,
                textData.priceTrailingLabel,
                plan == primaryPlan,
            ) { onPlanClick(PlanType.PLUS) }
        }
    }
}
