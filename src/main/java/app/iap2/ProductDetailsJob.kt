/*
 * Handles the result of a product details query. On failure it logs, then either reconnects or
 * schedules a retry. On success it turns each subscription product into an IapSubscription and
 * sorts it by id into one of two maps or one of two single-product slots. The maps are then
 * published on the manager, and an async query for active subscription purchases starts with the
 * manager as listener. Purchases are therefore queried only after a catalogue with at least one
 * map entry has been published.
 */
package app.iap2

import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClient.ProductType
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryPurchasesParams
import kotlinx.coroutines.launch

class ProductDetailsJob(
  private val responseCode: Int,
  private val viewModel: BillingManager,
  private val billingResult: BillingResult,
  private val productDetailsList: List<ProductDetails>,
) {

  suspend fun run() {
    when {
      responseCode != BillingResponseCode.OK -> {
        viewModel.logger.error("(IAP) Failed to receive product details " +
          "($responseCode; ${billingResult.debugMessage})")

        // A dropped service connection leads to a reconnect. Any other error code retries the
        // details query in a new coroutine on the manager's scope, so run returns without waiting
        // for the retry.
        if (responseCode == BillingResponseCode.SERVICE_DISCONNECTED) { viewModel.reconnectLater() }
        else viewModel.scope.launch { viewModel.productDetailsRetryJob() }
      }
      else -> {
        // Reset to 10 before parsing, so the reset happens even if the parse below finds no plan
        // at all.
        viewModel.retryDelaySeconds = 10L
        // Parse current local products
        val plans = HashMap<String, IapSubscription>()
        val subMap = HashMap<String, IapSubscription>()

        for (info in productDetailsList) {
          // Products with a null offer list are skipped, and so are products whose offer list is
          // empty.
          val subscriptionDetailsList: List<ProductDetails.SubscriptionOfferDetails> =
            info.subscriptionOfferDetails ?: continue
          val subscriptionDetails = subscriptionDetailsList.firstOrNull() ?: continue
          // Price and currency come from the first pricing phase of the first offer. With no
          // phases, both become empty strings.
          val price = subscriptionDetails.pricingPhases.pricingPhaseList.firstOrNull()?.formattedPrice ?: ""
          val currency = subscriptionDetails.pricingPhases.pricingPhaseList.firstOrNull()?.priceCurrencyCode ?: ""
          val productId = info.productId

          when {
            // The prefix test ignores case but the inner match is exact. For example, PLUS_1
            // passes the prefix test yet lands in subMap with flow params, not in activePurchase.
            productId.startsWith("plus_", true) -> when (info.productId) {
              "plus_1" -> viewModel.activePurchase.value = IapSubscription(
                productName = info.name,
                productId = info.productId,
                productDescription = info.description,
                formattedPrice = price,
                currency = currency,
                productDetailsParams = null
              )
              else -> {
                // Only map entries get flow params, built from the first offer's token. The two
                // single-slot products are stored with null params.
                val productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                  .setProductDetails(info)
                  .setOfferToken(subscriptionDetails.offerToken)
                  .build()

                val subscription = IapSubscription(
                  productName = info.name,
                  productId = info.productId,
                  productDescription = info.description,
                  formattedPrice = price,
                  currency = currency,
                  productDetailsParams = productDetailsParams)

                subMap[productId] = subscription
              }
            }
            else -> when (info.productId) {
              "core_1" -> viewModel.pendingPurchase.value = IapSubscription(
                productName = info.name,
                productId = info.productId,
                productDescription = info.description,
                formattedPrice = price,
                currency = currency,
                productDetailsParams = null
              )
              else -> {
                val productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                  .setProductDetails(info)
                  .setOfferToken(subscriptionDetails.offerToken)
                  .build()

                val subscription = IapSubscription(
                  productName = info.name,
                  productId = info.productId,
                  productDescription = info.description,
                  formattedPrice = price,
                  currency = currency,
                  productDetailsParams = productDetailsParams
                )

                // Every product without the plus_ prefix ends up here unless its id is exactly
                // core_1.
                plans[productId] = subscription
              }
            }
          }
        }

        // activePurchase and pendingPurchase may already have been set during the loop, even when
        // this branch then stops with only an error log and no purchase query.
        if (subMap.isEmpty() && plans.isEmpty())
          viewModel.logger.error("(IAP) Failed to find a subscription plan")
        else {
          // emit may suspend, so productDetailsMap and the purchase query are updated only once
          // subscriptionMap has taken the new map.
          viewModel.subscriptionMap.emit(subMap)
          viewModel.productDetailsMap.value = plans
          // Query active purchases
          viewModel.logger.info("(IAP) Querying purchases")
          val queryParams = QueryPurchasesParams.newBuilder()
            .setProductType(ProductType.SUBS)
            .build()
          // The manager is passed as the purchases listener, so results arrive in its callback.
          // With a null billingClient no query is made.
          viewModel.billingClient?.queryPurchasesAsync(queryParams, viewModel)
        }
      }
    }
  }

}
