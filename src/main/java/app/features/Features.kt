package app.features

/** The feature checks that the screens make, read from the switches that the server turned on. */
object Features {
    /** Whether the dispatch feature is on for the signed-in account. */
    @JvmStatic
    fun isDispatchEnabled(): Boolean = app.config.Features.current.isEnabled("dispatch")
}
