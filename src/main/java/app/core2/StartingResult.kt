package app.core2

/**
 * Manager state while the engine is configured for the current voice session.
 */
object StartingResult : CommandResult
