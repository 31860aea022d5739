package logging

import app.ui.LogSink

/**
 * Logging helpers that build a line from its parts only when it is written.
 */
object LogUtils {
    /** Writes the parts, joined without separators, to the log as one info line. */
    @JvmStatic
    fun logJoined(prefix: String, value: Any?, suffix: String, log: LogSink?) {
        log?.info(prefix + value + suffix)
    }
}
