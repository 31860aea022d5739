package subscriptions

/** The subscription that an upsell offers, with its price as the store shows it. */
data class SubscriptionInfo(val price: String)
