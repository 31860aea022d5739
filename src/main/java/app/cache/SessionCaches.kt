package app.cache

/**
 * The caches that hold data of the signed-in session; both are cleared on sign-out.
 */
object SessionCaches {
    @JvmField
    val primary: MutableMap<String, Any?> = java.util.concurrent.ConcurrentHashMap()

    @JvmField
    val secondary: MutableMap<String, Any?> = java.util.concurrent.ConcurrentHashMap()
}
