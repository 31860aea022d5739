package app.iap3

/**
 * The source is in use.
 */
object ActiveState : SourceState()
