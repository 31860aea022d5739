package app.iap2

import com.android.billingclient.api.BillingFlowParams

/** Google Play purchase subscription properties. */
data class IapSubscription(
    /** Product name. */
    val productName: String,
    /** Product's SKU ID. */
    val productId: String,
    /** Product's description. */
    val productDescription: String,
    /** Product's formatted price. */
    val formattedPrice: String,
    /** Product's currency. */
    val currency: String,
    /** Product details params. */
    val productDetailsParams: BillingFlowParams.ProductDetailsParams?,
)
