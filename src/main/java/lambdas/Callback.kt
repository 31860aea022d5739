package lambdas

/**
 * A callback without arguments, run as a function: its result is Unit when it has none.
 */
fun interface Callback : () -> Any?
