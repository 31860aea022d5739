package app.functions

/**
 * A function of three arguments, such as a composable with one parameter as the compiler lowers
 * it, or a result callback with three values.
 */
interface ComposableFunction3 : (Any?, Any?, Any?) -> Any?
