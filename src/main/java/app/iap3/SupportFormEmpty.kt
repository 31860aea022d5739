package app.iap3

/**
 * The server accepted the ticket but sent no body.
 */
object SupportFormEmpty : SupportFormResult()
