package logging

import app.log.AppLog

/**
 * The app's shared log, for code without a logger of its own.
 */
class Log private constructor() {
    fun info(entry: String) {
        AppLog.logInfo(entry)
    }

    fun debug(entry: String) {
        AppLog.logDebug(entry)
    }

    @JvmOverloads
    fun error(entry: String, error: Throwable? = null) {
        AppLog.logError(entry, error)
    }

    companion object {
        private val instance = Log()

        @JvmStatic
        fun get(): Log = instance
    }
}
