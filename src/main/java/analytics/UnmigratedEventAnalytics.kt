package analytics

/**
 * Analytics for the screens whose events still go out in the older form: by screen name.
 */
interface UnmigratedEventAnalytics {
    fun trackScreen(screen: String)
}
