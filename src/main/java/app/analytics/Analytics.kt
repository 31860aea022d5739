package app.analytics

/**
 * The app's analytics: the one in [analytics].
 */
typealias Analytics = analytics.Analytics
