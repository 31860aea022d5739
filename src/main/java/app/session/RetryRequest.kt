package app.session

/**
 * The outcome of a request to disconnect from a channel: succeeded once the server accepted it,
 * otherwise the error that it gave.
 */
class RetryRequest {
    @JvmField
    @Volatile
    var succeeded: Boolean = false

    @JvmField
    @Volatile
    var errorMessage: String? = null
}
