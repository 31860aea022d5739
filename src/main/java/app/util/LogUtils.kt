package app.util

import app.ui.LogSink

/** Writes log lines that are made of parts. */
object LogUtils {
    /** Logs the parts joined without separators, e.g. "(LOCATION) Dropping it (" + "too old" + ")". */
    @JvmStatic
    fun logJoined(first: String, second: String, third: String, logger: LogSink) {
        logger.info(first + second + third)
    }
}
