package app.session

/** The log of the session's requests (see app.log.Logger), with a debug level as well. */
object Logger {
    @JvmStatic
    fun logError(entry: String) = app.log.Logger.logError(entry)

    @JvmStatic
    fun logFormatted(entry: String, error: Throwable?) = app.log.Logger.logFormatted(entry, error)

    @JvmStatic
    fun logDebug(entry: String) = app.geom.DebugLog.debug(entry)
}
