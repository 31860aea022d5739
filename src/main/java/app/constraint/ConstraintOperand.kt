package app.constraint

import dsl.ConstraintDsl

/**
 * Returned by none() and implicitNothing(). It inherits condition() from BooleanConstraints.
 */
@ConstraintDsl
@SinceKotlin("1.3")
@ExperimentalConstraints
interface ConstraintOperand : BooleanConstraints {
}
