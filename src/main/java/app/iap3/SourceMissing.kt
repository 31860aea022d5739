package app.iap3

/**
 * The source state has no label, so there is nothing to show.
 */
object SourceMissing : IapEvent()
