package tg

/**
 * Marks an annotation class as a qualifier of the dependency graph: bindings annotated with it
 * are told apart from unqualified ones of the same type (see app.meta.RuntimeMarker and the
 * app.di3 markers).
 */
@Target(AnnotationTarget.ANNOTATION_CLASS)
@Retention(AnnotationRetention.RUNTIME)
@MustBeDocumented
annotation class d_2
