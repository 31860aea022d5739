/*
 * A Constraint whose condition method turns a Boolean expression into an OptionalConstraint.
 */
package app.constraint


@ConstraintDsl
@SinceKotlin("1.3")
@ExperimentalConstraints
interface BooleanConstraints : Constraint {
  @ConstraintDsl
  @ExperimentalConstraints
  public fun condition(booleanExpression: Boolean) : OptionalConstraint
}
