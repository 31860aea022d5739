package app.analytics

/**
 * The survey analytics that the user categorization screens report to.
 */
typealias UserCategorizationAnalytics = SurveyListener

typealias UserCategorizationAnalyticsImpl = SurveyAnalytics
