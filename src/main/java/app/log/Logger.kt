package app.log

import app.geom.DebugLog

/**
 * Static logging for the session requests: lines go to the app's log through DebugLog.
 */
object Logger {
    @JvmStatic
    fun log(entry: String) {
        DebugLog.logInfo(entry)
    }

    @JvmStatic
    fun logError(entry: String) {
        DebugLog.logError(entry)
    }

    /** Logs the line as an error with the throwable's message and trace. */
    @JvmStatic
    fun logFormatted(entry: String, error: Throwable?) {
        DebugLog.logError(entry, error)
    }
}
