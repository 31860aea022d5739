package app.analytics

/**
 * The analytics of the subscription management screens.
 */
interface SubscriptionManagementAnalytics
