package app.analytics.action

/**
 * The email check results that the screens handle.
 */
typealias EmailCheckResult = EmailCheckStatus
