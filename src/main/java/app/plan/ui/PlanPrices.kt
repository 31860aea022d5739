package app.plan.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import app.paywall.UserType
import app.plans.PlanType
import app.plans.SubscriptionTiersTextData

/*
 * The price cards of the two plans, called the way the compiled screen lambdas call composables:
 * with the composer and the changed flags last. A card shows its plan's price (or the fallback text
 * while no price is known) and reports a tap with its plan.
 */

private val plusPriceContent: @Composable (UserType, SubscriptionTiersTextData, String, Boolean, Modifier, (Any?) -> Unit) -> Unit =
    { viewState, textData, basePlusPrice, plusPriceSelected, modifier, onClick ->
        PlusCard(
            modifier,
            viewState,
            null,
            basePlusPrice.ifEmpty { textData.plusPriceFallback },
            textData.plusPlanDescription,
            textData.priceTrailingLabel,
            plusPriceSelected,
        ) { onClick(PlanType.PLUS) }
    }

private val corePriceContent: @Composable (UserType, SubscriptionTiersTextData, String, Boolean, Modifier, (Any?) -> Unit) -> Unit =
    { viewState, textData, baseCorePrice, showPlusIncluded, modifier, onClick ->
        CoreCard(
            modifier,
            viewState,
            null,
            baseCorePrice.ifEmpty { textData.corePriceFallback },
            textData.corePlanDescription,
            textData.priceTrailingLabel,
            showPlusIncluded,
        ) { onClick(PlanType.CORE) }
    }

/** The Plus card, shown selected when [plusPriceSelected]; a tap reports PlanType.PLUS. */
@Suppress("UNCHECKED_CAST")
fun PlusPrice(
    viewState: UserType,
    textData: SubscriptionTiersTextData,
    basePlusPrice: String,
    plusPriceSelected: Boolean,
    modifier: Modifier,
    onClick: (Any?) -> Unit,
    composer: Composer,
    changed: Int,
) {
    (plusPriceContent as ComposableLambda)
        .invoke(viewState, textData, basePlusPrice, plusPriceSelected, modifier, onClick, composer, changed)
}

/** The Core card, shown selected when [showPlusIncluded]; a tap reports PlanType.CORE. */
@Suppress("UNCHECKED_CAST")
fun CorePrice(
    viewState: UserType,
    textData: SubscriptionTiersTextData,
    baseCorePrice: String,
    showPlusIncluded: Boolean,
    modifier: Modifier,
    onClick: (Any?) -> Unit,
    composer: Composer,
    changed: Int,
) {
    (corePriceContent as ComposableLambda)
        .invoke(viewState, textData, baseCorePrice, showPlusIncluded, modifier, onClick, composer, changed)
}

/**
 * The plan cards of the plan screen, see PlanCardsContainer: the default plan first, the selected
 * plan shown selected, and a tap on a card handed to [onPlanSelected]. [viewModel] is the screen's
 * model that the cards belong to.
 */
@Suppress("UNUSED_PARAMETER")
fun PlanCards(
    viewState: UserType,
    modifier: Modifier,
    textData: SubscriptionTiersTextData,
    corePrice: String,
    plusPrice: String,
    selectedPlan: PlanType,
    defaultPlan: PlanType,
    onPlanSelected: (PlanType) -> Unit,
    viewModel: SharingScreenViewModel,
    composer: Composer,
    changed: Int,
) {
    PlanCardsContainer(
        defaultPlan, selectedPlan, viewState, textData, corePrice, plusPrice, modifier,
        { plan -> if (plan != null) onPlanSelected(plan) },
        composer, changed
    )
}
