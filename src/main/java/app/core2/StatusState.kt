package app.core2

/**
 * Manager state that shows a status; wrapping it keeps the model open.
 */
object StatusState : CommandResult
