package app.analytics

/**
 * The app-close analytics are kept by [ForegroundSessionTracker].
 */
typealias AppClosedAnalyticsImpl = ForegroundSessionTracker
