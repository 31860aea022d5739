/*
 * Emits SubscriptionInactive into the manager's billingEvents when run is called.
 */
package app.iap2

import app.subscription.SubscriptionInactive

class PurchaseSuccessEmitter(private val viewModel: BillingManager) {

  suspend fun run() {
    viewModel.billingEvents.emit(SubscriptionInactive)
  }

}
