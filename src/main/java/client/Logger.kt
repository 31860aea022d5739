package client

/**
 * The client's log, as its components write errors to it.
 */
interface Logger {
    fun logError(message: String)
}
