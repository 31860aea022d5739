package app.subscription

/** No subscription is in force; the upgrade screen restores purchases on it. */
object SubscriptionInactive : SubscriptionEvent
