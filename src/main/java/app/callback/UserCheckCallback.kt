package app.callback

/**
 * Receives the result of a user lookup.
 */
interface UserCheckCallback {
    /** [name] is the looked-up name, [flag] the request's flag and [response] the server's JSON reply. */
    fun invoke(name: String?, flag: Boolean, response: String)
}
