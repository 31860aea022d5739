package callback

/**
 * A callback that takes no argument.
 */
interface Callback : () -> Unit
