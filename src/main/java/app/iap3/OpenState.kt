package app.iap3

/**
 * The source is open to everyone.
 */
object OpenState : SourceState()
