package functions

/**
 * A callback with one argument, such as the item that was picked.
 */
interface Callback1 : (Any?) -> Any?
