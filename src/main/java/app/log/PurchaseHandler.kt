package app.log

import android.content.Context
import com.facebook.appevents.iap.InAppPurchaseBillingClientWrapper
import com.facebook.appevents.iap.InAppPurchaseLoggerManager

/**
 * Logs the purchases that a query found, with their product details; facebook-core leaves out
 * those that it logged before.
 */
class PurchaseHandler {
    fun logPurchases(context: Context) {
        InAppPurchaseLoggerManager.filterPurchaseLogging(
            InAppPurchaseBillingClientWrapper.purchaseDetailsMap,
            InAppPurchaseBillingClientWrapper.skuDetailsMap
        )
    }
}
