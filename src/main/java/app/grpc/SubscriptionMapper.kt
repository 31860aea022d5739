package app.grpc

import app.iap.SubscriptionType
import app.iap2.IapSubscription

/**
 * Reads the plan family and the user count out of a store subscription. Product ids have the
 * form "<plan>_<user count>", for example "plus_25" or "core_10".
 */
object SubscriptionMapper {
    /** A plan family and its number of users; seats and userCount name the same count. */
    data class SubscriptionInfo(val type: SubscriptionType, val usersCount: Int) {
        val seats: Int get() = usersCount
        val userCount: Int get() = usersCount
    }

    /** A "core" id gives CORE and any other plan PLUS; a missing or non-numeric count gives 0. */
    @JvmStatic
    fun toSubscriptionInfo(subscription: IapSubscription): SubscriptionInfo {
        val id = subscription.productId
        val type = if (id.substringBefore('_') == "core") SubscriptionType.CORE else SubscriptionType.PLUS
        return SubscriptionInfo(type, id.substringAfter('_', "").toIntOrNull() ?: 0)
    }

    @JvmStatic
    fun toPlan(subscription: IapSubscription): SubscriptionInfo = toSubscriptionInfo(subscription)
}
