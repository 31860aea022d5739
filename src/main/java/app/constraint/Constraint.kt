/*
 * Root marker type of the constraint DSL; it declares no members.
 */
package app.constraint


@ConstraintDsl
@SinceKotlin("1.3")
@ExperimentalConstraints
interface Constraint
