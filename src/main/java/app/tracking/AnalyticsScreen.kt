package app.tracking

/** The sign-up screens that analytics names. */
typealias AnalyticsScreen = analytics.AnalyticsScreen
