package app.core2

/**
 * Manager state while the recognizer processes what was said.
 */
object ProcessingResult : CommandResult
