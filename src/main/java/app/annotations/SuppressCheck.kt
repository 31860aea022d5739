package app.annotations

/**
 * Names the lint checks that do not apply to the marked element.
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION, AnnotationTarget.FIELD, AnnotationTarget.PROPERTY)
annotation class SuppressCheck(vararg val value: String)
