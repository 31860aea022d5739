package app.iap3

/**
 * The server failed to create the ticket, with the HTTP code.
 */
data class ServerFailure(val code: Int) : SupportFormResult()
