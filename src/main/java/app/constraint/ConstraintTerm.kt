/*
 * Memberless BooleanConstraints subtype that ConstraintFactory.any returns.
 */
package app.constraint


@ConstraintDsl
@SinceKotlin("1.3")
@ExperimentalConstraints
interface ConstraintTerm : BooleanConstraints {
}
