/*
 * Opt-in requirement marker that may only annotate other annotation classes.
 */
package app.annotations3

@SinceKotlin("1.8")
@RequiresOptIn
@Target(AnnotationTarget.ANNOTATION_CLASS)
@Retention(AnnotationRetention.BINARY)
@MustBeDocumented
annotation class AnnotationTypeMarker
