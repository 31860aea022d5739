package app.constraint

/** Marks the declarations of the constraint DSL, so that nested builders don't mix. */
@DslMarker
@Retention(AnnotationRetention.BINARY)
annotation class ConstraintDsl
