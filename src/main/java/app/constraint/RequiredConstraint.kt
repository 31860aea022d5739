/*
 * Memberless Constraint subtype that ConstraintFactory.with returns.
 */
package app.constraint


@ConstraintDsl
@SinceKotlin("1.3")
@ExperimentalConstraints
interface RequiredConstraint : Constraint {
}
