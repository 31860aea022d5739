package app.callbacks

/**
 * Receives an error: its code and, when the server sent them, its details.
 */
interface ErrorCallback : (Int, String?) -> Unit
