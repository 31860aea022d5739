package app.constraint

/** How often a lambda given to ConstraintFactory.with is invoked. */
@ConstraintDsl
@SinceKotlin("1.3")
@ExperimentalConstraints
enum class ConstraintKind {
    AT_MOST_ONCE,
    AT_LEAST_ONCE,
    EXACTLY_ONCE,
    UNKNOWN
}
