package app.net

/**
 * A login that races several login servers; its triggers log through logger.
 */
interface LoginSession {
    val logger: Logger

    /** Where a login attempt writes its progress. */
    fun interface Logger {
        fun logInfo(entry: String)
    }
}
