package app.analytics

/**
 * The session analytics that are sent when the app closes; record counts a received voice
 * message into the session that is open.
 */
interface AppClosedAnalytics : ForegroundTracker {
    fun record()
}
