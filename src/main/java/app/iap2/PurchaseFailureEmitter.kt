/*
 * Emits a BlockedChannel event carrying the BillingResult's response code into billingEvents when
 * run is called.
 */
package app.iap2

import com.android.billingclient.api.BillingResult
import app.subscription.BlockedChannel

class PurchaseFailureEmitter(
  private val viewModel: BillingManager,
  private val billingResult: BillingResult,
) {

  suspend fun run() {
    viewModel.billingEvents.emit(BlockedChannel(reason = billingResult.responseCode))
  }

}
