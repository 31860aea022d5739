package billing

import app.iap2.IapSubscription
import kotlinx.coroutines.flow.StateFlow

/**
 * The app's in-app purchase service, as view models hold it.
 */
interface BillingService {
    /** The store's subscription products by product id ("<plan>_<user count>"). */
    val plansFlow: StateFlow<Map<String, IapSubscription>>

    /** The product id of the subscription that the account holds, or null without one. */
    fun getCurrentSubscriptionId(): String?

    /** Queries the store again for the account's purchases. */
    fun refresh()

    /** Starts the store's purchase of a subscription product; false when it could not start. */
    fun purchase(productId: String): Boolean
}
