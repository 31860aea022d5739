package app.constraint

/** Opt-in marker for the constraint declarations. */
@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
@RequiresOptIn
@SinceKotlin("1.3")
annotation class ExperimentalConstraints
