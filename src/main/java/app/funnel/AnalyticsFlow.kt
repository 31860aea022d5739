package app.funnel

/** The funnel that an analytics event of the welcome screens belongs to. */
enum class AnalyticsFlow {
    SignUp
}
