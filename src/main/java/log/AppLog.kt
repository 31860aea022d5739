package log

import app.log.AppLog

/**
 * Static logging for code without a logger of its own: lines go to the app's log.
 */
object AppLog {
    @JvmStatic
    fun logInfo(entry: String) {
        AppLog.logInfo(entry)
    }

    @JvmStatic
    fun logDebug(entry: String) {
        AppLog.logDebug(entry)
    }

    @JvmStatic
    @JvmOverloads
    fun logError(entry: String, error: Throwable? = null) {
        AppLog.logError(entry, error)
    }
}
