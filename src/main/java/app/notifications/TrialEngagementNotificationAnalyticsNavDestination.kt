package app.notifications

/**
 * The screen that a trial engagement push opens, as the push's "nav" value names it.
 */
enum class TrialEngagementNotificationAnalyticsNavDestination {
    Contacts,
    Iap,
    Channels
}
