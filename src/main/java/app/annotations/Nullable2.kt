/*
 * Declares a may-be-null marker for app.annotations with binary retention, so it reaches class
 * files, fitting classes, members, accessors, parameters and types.
 */
package app.annotations

/**
 * Marks a value that may be null.
 */
@Retention(AnnotationRetention.BINARY)
@Target(
    AnnotationTarget.CLASS, AnnotationTarget.FIELD, AnnotationTarget.PROPERTY, AnnotationTarget.FUNCTION,
    AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.LOCAL_VARIABLE, AnnotationTarget.PROPERTY_GETTER,
    AnnotationTarget.PROPERTY_SETTER, AnnotationTarget.TYPE
)
annotation class Nullable2
