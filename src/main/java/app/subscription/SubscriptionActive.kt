package app.subscription

/** The subscription is in force; a cancelled purchase leaves it so. */
object SubscriptionActive : SubscriptionEvent
