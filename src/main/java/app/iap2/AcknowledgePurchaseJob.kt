/*
 * Looks up a stored purchase by its token. If the purchase exists, is in the PURCHASED state and
 * is not yet acknowledged, the job asks the billing client to acknowledge it. Every other case is
 * logged and nothing is sent.
 */
package app.iap2

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.Purchase
import app.geom.DebugLog

class AcknowledgePurchaseJob(
  private val viewModel: BillingManager,
  private val purchaseToken: String,
) {

  fun run() {
    val purchase: PurchaseKey? = viewModel.findPurchase(purchaseToken)
    val log = viewModel.logger

    when {
      purchase == null -> DebugLog.logWarning("(IAP) Failed to acknowledge a purchase (can't find ", purchaseToken, ")", log)
      purchase.purchaseState != Purchase.PurchaseState.PURCHASED ->
        log.error("(IAP) Failed to acknowledge a purchase (incorrect purchase state ${purchase.purchaseState})")
      purchase.acknowledged ->
        log.error("(IAP) Failed to acknowledge a purchase (already acknowledged)")
      else -> {
        val params = AcknowledgePurchaseParams.newBuilder()
          .setPurchaseToken(purchase.productId)
          .build()
        val client = viewModel.billingClient

        // With a null billingClient the request is skipped without logging. The outcome is
        // delivered later to ResultCallback2, not returned here.
        client?.acknowledgePurchase(params, ResultCallback2(viewModel, 23))
      }
    }
  }

}
