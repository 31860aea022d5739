package app.subscription

/** A purchase failed with the billing response code [reason]. */
data class BlockedChannel(val reason: Int) : SubscriptionEvent
