/*
 * Resolves an event for the purchase type through consentManager and emits it to eventFlow,
 * stamping lastUpdateTime and recording the type first for support-form events.
 */
package app.iap

import app.iap3.IapErrorEvent
import app.iap3.SupportFormBottomSheet
import app.purchase.PurchaseType

class SubscriptionStateCollector(
    private val viewModel: IapManageViewModel,
    private val type: PurchaseType
) {
    suspend fun collect() {
        val event = viewModel.consentManager.resolveSource(
            null,
            type
        )

        // Error events for subscriptions return here, so eventFlow never receives them.
        if (event is IapErrorEvent && type == PurchaseType.SUBSCRIPTION) {
            return
        }

        if (event is SupportFormBottomSheet) {
            viewModel.lastUpdateTime = viewModel.timeProvider.now()
            viewModel.clock.record(type)
        }

        viewModel.eventFlow.emit(event)
    }
}
