package app.core2

/**
 * Manager state once the recognizer is ready to listen.
 */
object ReadyResult : CommandResult
