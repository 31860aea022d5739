package app.callbacks

/**
 * Receives an error.
 */
interface ErrorCallback
