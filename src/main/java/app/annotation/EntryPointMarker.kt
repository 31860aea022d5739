package app.annotation

/**
 * Marks an interface through which framework classes reach the app's bindings.
 */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS)
annotation class EntryPointMarker
