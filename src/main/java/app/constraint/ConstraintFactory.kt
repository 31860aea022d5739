/*
 * Creates the starting objects of the constraint DSL; only with, which takes a function and a
 * ConstraintKind, yields a RequiredConstraint.
 */
package app.constraint


/** Constraint DSL. */
@ConstraintDsl
@SinceKotlin("1.3")
@ExperimentalConstraints
interface ConstraintFactory {
  @ConstraintDsl
  public fun any(): ConstraintTerm

  @ConstraintDsl
  public fun none(): ConstraintOperand

  @ConstraintDsl
  public fun implicitNothing(value: Any?): ConstraintOperand

  @ConstraintDsl
  public fun <R> with(lambda: Function<R>, kind: ConstraintKind) : RequiredConstraint
}
