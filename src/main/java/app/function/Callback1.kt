package app.function

/**
 * A callback with one argument, such as whether a check passed.
 */
interface Callback1 : (Any?) -> Any?
