package app.core2

/**
 * Manager state while a session is requested but not started; no session is active in it.
 */
object PendingState : CommandResult
