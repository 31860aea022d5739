/*
 * Stores the new plan type in the view model and only then calls refreshSelectedSubscription.
 */
package app.upgrade

import app.plans.PlanType

class UpgradeStateUpdater(
    private val viewModel: UpgradeViewModel,
    private val state: PlanType
) {
    fun run() {
        with(viewModel) {
            planType.value = state
            refreshSelectedSubscription()
        }
    }
}
