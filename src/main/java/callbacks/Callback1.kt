package callbacks

/**
 * A callback that takes one value and returns a result.
 */
interface Callback1 : (Any?) -> Any?
