package xe

/**
 * Scopes a binding to the component that outlives an activity's configuration changes (ActivityRetainedComponent):
 * one instance serves it. No annotation processor runs in this build, so it is a plain marker.
 */
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.CLASS)
@Retention(AnnotationRetention.BINARY)
annotation class a_2
