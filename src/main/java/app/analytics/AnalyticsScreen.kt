package app.analytics

/**
 * The sign-up screens that analytics names: the ones in [analytics].
 */
typealias AnalyticsScreen = analytics.AnalyticsScreen
