package le

/**
 * Marks a module method that binds the implementation it takes to the type it returns. No
 * annotation processor runs in this build, so it is a plain marker.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.BINARY)
annotation class a_2
