package app.logger

import app.geom.DebugLog

/**
 * Static logging for the content providers: lines go to the app's log through DebugLog.
 */
object Logger {
    @JvmStatic
    fun info(entry: String) {
        DebugLog.logInfo(entry)
    }

    @JvmStatic
    fun error(entry: String, error: Throwable?) {
        DebugLog.logError(entry, error)
    }
}
