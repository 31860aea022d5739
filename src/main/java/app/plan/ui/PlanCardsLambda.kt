// updateChangedFlags is internal to the Compose runtime.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.plan.ui

import androidx.compose.runtime.Composer
import app.channel.management.updateChangedFlags
import androidx.compose.ui.Modifier
import app.paywall.UserType
import app.plans.PlanType
import app.plans.SubscriptionTiersTextData

/**
 * Holds every argument of PlanCardsContainer so that the same call can be replayed on
 * recomposition.
 */
class PlanCardsLambda(
	val defaultPlan: PlanType,
	val selectedPlan: PlanType,
	val viewState: UserType,
	val textData: SubscriptionTiersTextData,
	val baseCorePrice: String,
	val basePlusPrice: String,
	val modifier: Modifier,
	val onPlanSelected: (PlanType?) -> Unit,
	val changedFlags: Int
) : (Composer, Int) -> Unit {

	override fun invoke(composer: Composer, changed: Int) {
		// Arguments go through in field order. The changed parameter of invoke is ignored, and the
		// stored flags, with the lowest bit set, are passed through updateChangedFlags.
		PlanCardsContainer(defaultPlan, selectedPlan, viewState, textData, baseCorePrice, basePlusPrice, modifier, onPlanSelected, composer, updateChangedFlags(changedFlags or 1))
	}
}
