package app.iap

import android.app.Activity
import app.grpc.SubscriptionMapper
import app.iap2.BillingApi
import app.iap2.IapSubscription
import app.subscription.BlockedChannel
import app.subscription.SubscriptionActive
import app.subscription.SubscriptionInactive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import purchase.PurchaseCancelled
import purchase.PurchaseCompleted
import purchase.PurchaseEvent
import purchase.PurchaseFailed

/**
 * The store as the subscription management screens read it. Product ids have the form
 * "<plan>_<user count>"; the yearly plans are the plus family and the monthly plans the core
 * family, and the base plan of each family is the one for the fewest users.
 */
class IapManageClient(@JvmField val billing: BillingApi) {

    /**
     * The store's purchase outcomes. The success emitter reports SubscriptionInactive and the
     * cancel emitter SubscriptionActive; a blocked channel carries the store's response code.
     */
    fun events(): Flow<PurchaseEvent> = billing.eventsFlow.mapNotNull { event ->
        when (event) {
            is PurchaseEvent -> event
            SubscriptionInactive -> PurchaseCompleted(billing.currentSubscriptionFlow.value?.productId.orEmpty())
            SubscriptionActive -> PurchaseCancelled
            is BlockedChannel -> PurchaseFailed(event.reason, null)
            else -> null
        }
    }

    fun getYearlySubscriptions(): Flow<Map<String, IapSubscription>> =
        billing.plansFlow.map { plans -> plans.filterValues { typeOf(it) == SubscriptionType.PLUS } }

    fun getMonthlySubscriptions(): Flow<Map<String, IapSubscription>> =
        billing.plansFlow.map { plans -> plans.filterValues { typeOf(it) == SubscriptionType.CORE } }

    fun getCoreYearlySubscription(): Flow<IapSubscription?> = getYearlySubscriptions().map { basePlan(it) }

    fun getCoreMonthlySubscription(): Flow<IapSubscription?> = getMonthlySubscriptions().map { basePlan(it) }

    fun getCurrentSubscription(): StateFlow<IapSubscription?> = billing.currentSubscriptionFlow

    /** True once the store client is connected and the account's purchases have been queried. */
    fun isReady(): Boolean = billing.isReady

    /** Starts the store's purchase flow for [subscription]; false when it could not start. */
    fun purchase(activity: Activity, subscription: IapSubscription): Boolean {
        billing.addSubscription(subscription)
        return billing.launchSubscriptionFlow(activity)
    }

    private fun typeOf(subscription: IapSubscription) = SubscriptionMapper.toSubscriptionInfo(subscription).type

    private fun basePlan(plans: Map<String, IapSubscription>): IapSubscription? =
        plans.values.minByOrNull { SubscriptionMapper.toSubscriptionInfo(it).usersCount }
}
