package core

/** Records that the user used the app. */
interface UsageTracker {
    fun track()
}
