package app.analytics

/**
 * How a shift was ended, as analytics reports it.
 */
enum class AnalyticsMethod(val value: String) {
    BUTTON("button"),
    AUTOMATIC("automatic"),
    OTHER("other")
}
