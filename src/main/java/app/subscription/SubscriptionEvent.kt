package app.subscription

/** A billing event that the upgrade screen reacts to. */
sealed interface SubscriptionEvent
