package callbacks

/**
 * A callback without argument that gives back a result.
 */
interface Callback : () -> Any?
