package functions

/**
 * A function of three arguments, such as a combiner of two flows and its continuation.
 */
interface ComposableFunction3<in P1, in P2, in P3, out R> : (P1, P2, P3) -> R
