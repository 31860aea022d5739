/*
 * Emits SubscriptionActive into the manager's billingEvents when run is called.
 */
package app.iap2

import app.subscription.SubscriptionActive

class CancelledPurchaseEmitter(private val viewModel: BillingManager) {

  suspend fun run() {
    viewModel.billingEvents.emit(SubscriptionActive)
  }

}
