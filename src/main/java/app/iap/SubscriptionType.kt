package app.iap

/** The plan family of a subscription. */
enum class SubscriptionType {
    PLUS,
    CORE
}
