/*
 * Lays out the plan cards inside a full-width column and, when a banner value is present, a
 * clickify button below them. Six inputs are State objects read only inside the column, so each
 * run picks up their current values, while selectedPlan stays fixed from construction.
 */
package app.plan.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import app.paywall.IapViewModelContract
import app.paywall.UserType
import app.plans.ClickifyData
import app.plans.PlanType
import app.plans.SubscriptionTiersTextData
import app.plans.applyColor
import theme.Dimens
import theme.linkColor

/** Column with the plan cards and, when a banner is present, the clickify button below them. */
class PlanScreenContent(
    val dimen: Dimens,
    val selectedPlan: PlanType,
    val viewModel: SharingScreenViewModel,
    val viewState: State<UserType>,
    val textData: State<SubscriptionTiersTextData>,
    val corePrice: State<String>,
    val plusPrice: State<String>,
    val defaultPlan: State<PlanType>,
    val callbacks: IapViewModelContract,
    val banner: State<ClickifyData?>,
    val onPlanSelected: (PlanType?) -> Unit
) : (Composer, Int) -> Unit {
	override fun invoke(composer: Composer, changed: Int) {
		// Skips when changed masked with 11 equals 2 and the composer allows skipping. Changed 2
		// or 6 gives 2 and can skip; changed 3 gives 3 and recomposes.
		if ((changed and 11) == 2 && composer.skipping) {
			composer.skipToGroupEnd()
		} else {
			val content: @Composable () -> Unit = { Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top) {
				val currentViewState = viewState.value
				val modifier = Modifier.padding(dimen.contentPadding)
				val value = textData.value
				val corePriceValue = corePrice.value
				val plusPriceValue = plusPrice.value
				val defaultPlanValue = defaultPlan.value
				// Built anew on every run of the column from callbacks and the viewState State
				// object itself, not its current value.
				val clickHandler = ViewStateClickHandler(callbacks, viewState, 1)
				PlanCards(
					currentViewState,
					modifier,
					value,
					corePriceValue,
					plusPriceValue,
					selectedPlan,
					defaultPlanValue,
					clickHandler,
					viewModel,
					composer,
					0
				)
				val clickifyData = banner.value
				// The fixed-key group brackets the optional button so the slots stay in step
				// whether or not it is emitted. endReplaceableGroup must follow on both paths,
				// which is why it sits outside the if.
				composer.startReplaceableGroup(-149575758)
				if (clickifyData != null) {
					ClickifyButton(
						null,
						viewState.value,
						clickifyData.applyColor(MaterialTheme.colors.linkColor()),
						onPlanSelected,
						composer,
						0
					)
				}
				composer.endReplaceableGroup()
			} }
			@Suppress("UNCHECKED_CAST")
			(content as (Composer, Int) -> Unit).invoke(composer, changed)
		}
	}
}
