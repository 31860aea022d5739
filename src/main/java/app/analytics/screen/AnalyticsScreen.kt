package app.analytics.screen

/**
 * The sign-up screens that analytics names: the ones in [analytics].
 */
typealias AnalyticsScreen = analytics.AnalyticsScreen
