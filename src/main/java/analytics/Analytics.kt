package analytics

/**
 * The app's analytics as screens and background jobs use it: record that a screen was shown, or
 * hand over an event to be sent.
 */
interface Analytics {
    fun trackScreen(screen: String)
    fun post(task: AnalyticsEventTask)
}
