package app.log

import com.facebook.appevents.iap.InAppPurchaseBillingClientWrapper

/**
 * Queries the purchases of the Play account through facebook-core's billing client wrapper. The
 * callback runs once the purchases of the type are in the wrapper's purchase map.
 */
class BillingClientWrapper(private val client: InAppPurchaseBillingClientWrapper) {
    fun query(type: ProductType, callback: Runnable) {
        client.queryPurchase(type.value, callback)
    }
}
