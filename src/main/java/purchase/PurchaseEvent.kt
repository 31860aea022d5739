package purchase

/** The outcome of a store purchase flow. */
sealed class PurchaseEvent

/** The purchase of [productId] went through. */
data class PurchaseCompleted(val productId: String) : PurchaseEvent()

/** The purchase failed with the store's [responseCode] and [message]. */
data class PurchaseFailed(val responseCode: Int, val message: String?) : PurchaseEvent()

/** The user left the purchase flow without buying. */
object PurchaseCancelled : PurchaseEvent()
