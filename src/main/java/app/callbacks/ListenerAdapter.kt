package app.callbacks

/**
 * A listener that runs as a task.
 */
interface ListenerAdapter : Runnable
