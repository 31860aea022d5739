/*
 * Error-level opt-in marker for annotation classes: unopted uses fail compilation.
 */
package app.annotations3

@SinceKotlin("1.3")
@RequiresOptIn(level = RequiresOptIn.Level.ERROR)
@Target(AnnotationTarget.ANNOTATION_CLASS)
@Retention(AnnotationRetention.BINARY)
@MustBeDocumented
annotation class DeprecatedErrorSince13
