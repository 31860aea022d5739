package client

/**
 * Debug switches that the app sets while it runs.
 */
object DebugFlags {
    /** Set once the developer menu has been shown. */
    @JvmStatic
    @Volatile
    var developerMenuShown: Boolean = false
}
