package app.iap3

/**
 * The server refused the ticket for the client's fault, with the HTTP code.
 */
data class ClientFailure(val code: Int) : SupportFormResult()
