package app.iap3

/**
 * The source was closed.
 */
object ClosedState : SourceState()
