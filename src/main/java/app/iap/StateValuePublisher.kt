/*
 * Emits the plan type to planTypeSelection, and only after that emission calls refreshState.
 */
package app.iap

import app.plans.PlanType

class StateValuePublisher(
    private val viewModel: IapManageViewModel,
    private val payload: PlanType
) {
    suspend fun publish() {
        viewModel.planTypeSelection.emit(payload)
        viewModel.refreshState()
    }
}
