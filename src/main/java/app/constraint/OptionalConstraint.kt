/*
 * Memberless Constraint subtype that BooleanConstraints.condition returns.
 */
package app.constraint


@ConstraintDsl
@SinceKotlin("1.3")
@ExperimentalConstraints
interface OptionalConstraint : Constraint {
}
