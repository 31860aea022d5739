package app.callbacks

/**
 * Receives the result of an import.
 */
interface ImportCallback
