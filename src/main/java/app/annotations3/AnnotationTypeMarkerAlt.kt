/*
 * Opt-in marker limited to annotation classes, retained in compiled binaries.
 */
package app.annotations3

@SinceKotlin("1.8")
@RequiresOptIn
@Target(AnnotationTarget.ANNOTATION_CLASS)
@Retention(AnnotationRetention.BINARY)
@MustBeDocumented
annotation class AnnotationTypeMarkerAlt
