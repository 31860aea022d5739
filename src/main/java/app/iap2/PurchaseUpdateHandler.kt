/*
 * Reacts to a purchases update. On success it merges each purchase of a known core or plus product
 * into the manager's purchase list as a PurchaseKey. Each key added in, or changed into, the
 * PURCHASED state sets adminVerified and fires PurchaseSuccessEmitter. Cancellation and failure
 * fire their own emitters. Emitters run in coroutines launched on the manager's scope, so run does
 * not wait for them, while the selectedFlow and purchaseEvents emits are awaited inline.
 */
package app.iap2

import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import app.ui.helpers.ViewHelpers
import app.geom.DebugLog
import kotlinx.coroutines.launch

class PurchaseUpdateHandler(
  private val responseCode: Int,
  private val viewModel: BillingManager,
  private val billingResult: BillingResult,
  private val purchaseList: List<Purchase>?
) {

  suspend fun run() {
    when (responseCode) {
      BillingResponseCode.OK -> when (purchaseList) {
        // A successful update with no list still refreshes the counter but changes no purchases.
        null -> viewModel.refreshCounterValue()
        else -> {
          // Products outside the core and plus keys are ignored. A purchase listing two known
          // products yields two keys that share one token.
          val plans = listOf(ViewHelpers.getCoreKeys(), ViewHelpers.getPlusKeys()).flatten()

          for (purchase in purchaseList) {
            for (product in purchase.products.asSequence().filter { it in plans }) {

              // Remember active subscription
              viewModel.selectedFlow.emit(viewModel.findSubscription(product))

              val purchaseTokenHash = viewModel.hashPurchaseToken(purchase)
              // Same field order as BillingManager: product, purchase token, token hash, state,
              // acknowledged.
              val purchaseKey = PurchaseKey(
                  product,
                  purchase.purchaseToken,
                  purchaseTokenHash,
                  purchase.purchaseState,
                  purchase.isAcknowledged
              )
              // The lookup relies on PurchaseKey equality. A result of -1 means no equal key is
              // stored yet.
              val purchaseIndex = viewModel.purchases.indexOf(purchaseKey)

              when {
                // New purchase
                purchaseIndex < 0 -> {
                  DebugLog.logEvent("(IAP) Purchase ", purchaseTokenHash, " succeeded", viewModel.logger)
                  viewModel.purchases.add(purchaseKey)
                  if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    viewModel.adminVerified = true
                    viewModel.scope.launch { PurchaseSuccessEmitter(viewModel).run() }
                  }
                  // Only new entries are announced on purchaseEvents. A changed entry is replaced
                  // without this event.
                  viewModel.purchaseEvents.emit(purchaseKey)
                }
                // Known purchase changed
                else -> {
                  DebugLog.logEvent("(IAP) Purchase ", purchaseTokenHash, " changed", viewModel.logger)
                  val previousState = viewModel.purchases[purchaseIndex].purchaseState
                  viewModel.purchases[purchaseIndex] = purchaseKey
                  // Only a transition into PURCHASED counts, so a repeated update of an already
                  // purchased entry does not fire a second success event.
                  if (previousState != Purchase.PurchaseState.PURCHASED &&
                    purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    viewModel.adminVerified = true
                    viewModel.scope.launch { PurchaseSuccessEmitter(viewModel).run() }
                  }
                }
              }

              // Set to the hash of the entry at index 0, not the one just processed. It is
              // reassigned after every matching product.
              viewModel.activeTokenHash = viewModel.purchases.firstOrNull()?.purchaseTokenHash
            }
          }
          viewModel.refreshCounterValue()
        }
      }
      BillingResponseCode.USER_CANCELED -> {
        // Cancellation emits its event and logs at info level, with no error log and no reconnect.
        viewModel.scope.launch { CancelledPurchaseEmitter(viewModel).run() }
        viewModel.logger.info("(IAP) Purchase was cancelled by the user")
            }
            else -> {
        viewModel.logger.error("(IAP) Purchase failed (${billingResult.responseCode}; " +
            "${billingResult.debugMessage})")
        viewModel.scope.launch { PurchaseFailureEmitter(viewModel, billingResult).run() }

        // The failure event is emitted for every code other than OK and USER_CANCELED, but only a
        // dropped service connection also triggers a reconnect.
        if (responseCode == BillingResponseCode.SERVICE_DISCONNECTED)
          viewModel.reconnectLater()
            }
        }
    }

}
