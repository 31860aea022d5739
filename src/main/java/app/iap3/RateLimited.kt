package app.iap3

/**
 * The server refused the ticket because too many were sent.
 */
class RateLimited : SupportFormResult() {
    override fun toString(): String = "RateLimited"
}
