package app.iap3

/**
 * A request for the source is pending.
 */
object PendingState : SourceState()
