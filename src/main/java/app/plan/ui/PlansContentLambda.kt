/*
 * Stores PlansContent's arguments so the call can run later inside a composition, and invoke
 * passes them by position, so their order must keep matching PlansContent's parameters.
 */
package app.plan.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.paywall.UserType
import app.plans.PlanType
import app.plans.SubscriptionTiersTextData

// Recomposes PlansContent with the captured arguments.
class PlansContentLambda(
    val viewState: UserType,
    val modifier: Modifier,
    val textData: SubscriptionTiersTextData,
    val basePlusPrice: String,
    val baseCorePrice: String,
    val defaultPlan: PlanType,
    val selectedPlan: PlanType,
    val onLinkClick: (String) -> Unit,
    val onPrimaryClick: () -> Unit
) {
    /**
     * Callable only from composable code.
     */
    @Composable
    fun invoke() {
        // basePlusPrice comes before baseCorePrice here, and since both are Strings, swapping the
        // fields would swap the prices without a compile error.
        PlansContent(
            viewState,
            modifier,
            textData,
            basePlusPrice,
            baseCorePrice,
            defaultPlan,
            selectedPlan,
            onLinkClick,
            onPrimaryClick
        )
    }
}
