package engine

import app.log.AppLog

/** Static logging for the network tasks: lines go to the app's log. */
object Log {
    @JvmStatic
    fun error(entry: String) {
        AppLog.logError(entry, null)
    }
}
