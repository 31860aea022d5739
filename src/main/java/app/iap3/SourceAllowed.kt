package app.iap3

/**
 * The source is open or already confirmed, so the form may go on.
 */
object SourceAllowed : IapEvent()
