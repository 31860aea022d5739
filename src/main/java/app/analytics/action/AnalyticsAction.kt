package app.analytics.action

/**
 * The action that a sign-up screen reports.
 */
enum class AnalyticsAction(val value: String) {
    SignUp("sign_up")
}
