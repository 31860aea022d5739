package functions

/**
 * A callback with five arguments, such as a combiner of four flows and its continuation.
 */
interface Callback5 : (Any?, Any?, Any?, Any?, Any?) -> Any?
