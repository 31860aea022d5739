package featureflags

/**
 * Takes in the feature switches that the plug-in host reports and makes them the app's current
 * ones (see app.config.Features).
 */
object Features {
    /** Replaces the switches that are on by the given names; null turns every switch off. */
    @JvmStatic
    fun apply(flags: Collection<String>?) {
        app.config.Features.current = app.config.Features(flags?.toSet() ?: emptySet())
    }
}
