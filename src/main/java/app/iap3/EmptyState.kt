package app.iap3

/**
 * The source has no content.
 */
object EmptyState : SourceState()
