package screens

/** The sign-up and welcome screens that analytics names, under the name the welcome screen uses. */
typealias AnalyticsScreen = analytics.AnalyticsScreen
