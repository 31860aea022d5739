package app.plan.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import app.paywall.UserType
import app.plans.PlanType
import app.plans.SubscriptionTiersTextData
import theme.ThemeLocals

/**
 * The plan cards, default plan first, with the selected plan's card shown selected. Each card
 * shows its plan's price (or the fallback text while no price is known) and description and
 * reports a tap with its plan.
 */
private val planCardsContent: @Composable (
    PlanType, PlanType, UserType, SubscriptionTiersTextData, String, String, Modifier, (PlanType?) -> Unit
) -> Unit = { defaultPlan, selectedPlan, viewState, textData, baseCorePrice, basePlusPrice, modifier, onPlanSelected ->
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(ThemeLocals.LocalAppColors.current.grid4)
    ) {
        for (plan in listOf(defaultPlan) + PlanType.values().filter { it != defaultPlan }) {
            when (plan) {
                PlanType.CORE -> CoreCard(
                    modifier,
                    viewState,
                    null,
                    baseCorePrice.ifEmpty { textData.corePriceFallback },
                    textData.corePlanDescription,
                    textData.priceTrailingLabel,
                    plan == selectedPlan,
                ) { onPlanSelected(PlanType.CORE) }
                PlanType.PLUS -> PlusCard(
                    modifier,
                    viewState,
                    null,
                    basePlusPrice.ifEmpty { textData.plusPriceFallback },
                    textData.plusPlanDescription,
                    textData.priceTrailingLabel,
                    plan == selectedPlan,
                ) { onPlanSelected(PlanType.PLUS) }
            }
        }
    }
}

/**
 * The plan cards, called the way the compiled screen lambdas call composables: with the composer
 * and the changed flags last.
 */
@Suppress("UNCHECKED_CAST")
fun PlanCardsContainer(
    defaultPlan: PlanType,
    selectedPlan: PlanType,
    viewState: UserType,
    textData: SubscriptionTiersTextData,
    baseCorePrice: String,
    basePlusPrice: String,
    modifier: Modifier,
    onPlanSelected: (PlanType?) -> Unit,
    composer: Composer,
    changed: Int,
) {
    (planCardsContent as ComposableLambda)
        .invoke(defaultPlan, selectedPlan, viewState, textData, baseCorePrice, basePlusPrice, modifier, onPlanSelected, composer, changed)
}
