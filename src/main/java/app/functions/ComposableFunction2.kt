package app.functions

/**
 * The body of a composable as the compiler lowers it: invoked with the composer and the changed
 * flags.
 */
interface ComposableFunction2 : (Any?, Any?) -> Any?
