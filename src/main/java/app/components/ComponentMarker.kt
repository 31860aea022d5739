package app.components

/** Marks an interface as a generated component. */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS)
annotation class ComponentMarker
