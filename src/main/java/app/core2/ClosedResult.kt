package app.core2

/**
 * Manager state after the recognizer was closed.
 */
object ClosedResult : CommandResult
