/*
 * Memberless BooleanConstraints subtype that none and implicitNothing return.
 */
package app.constraint


@ConstraintDsl
@SinceKotlin("1.3")
@ExperimentalConstraints
interface ConstraintOperand : BooleanConstraints {
}
