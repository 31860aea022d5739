package app.core2

/**
 * Manager state with no session: the first state, and the only one in which the manager is not busy.
 */
object UpdateState : CommandResult
