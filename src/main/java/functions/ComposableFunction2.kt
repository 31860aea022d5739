package functions

/**
 * A function of two arguments, such as the body of a composable as the compiler lowers it
 * (invoked with the composer and the changed flags) or a suspending lambda and its continuation.
 */
interface ComposableFunction2<in P1, in P2, out R> : (P1, P2) -> R
