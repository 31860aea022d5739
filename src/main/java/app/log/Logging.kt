package app.log

import app.ui.LogManager
import app.ui.LogSink

/**
 * Supplies the app's log: the LogManager that is made on first use, or the sink set in its place.
 */
object Logging {
    @Volatile
    private var current: LogSink? = null

    @JvmStatic
    fun getLogger(): LogSink = current ?: synchronized(this) {
        current ?: LogManager().also { current = it }
    }

    @JvmStatic
    fun setLogger(logger: LogSink) {
        current = logger
    }
}
