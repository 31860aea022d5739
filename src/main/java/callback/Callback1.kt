package callback

/**
 * A callback that takes the result of an operation, or the error it ended with.
 */
interface Callback1 : (Any?) -> Unit
