package s8

/**
 * Marks a class, member or constructor that code shrinking must keep under its name, because it
 * is reached by reflection or by name.
 */
@Retention(AnnotationRetention.BINARY)
@Target(
    AnnotationTarget.CLASS, AnnotationTarget.FUNCTION, AnnotationTarget.CONSTRUCTOR,
    AnnotationTarget.FIELD, AnnotationTarget.PROPERTY
)
annotation class Keep
