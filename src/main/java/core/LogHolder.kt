package core

import app.log.Logging

/** Static access to the app log. */
object LogHolder {
    @JvmField
    val logger = Logger()

    /** Writes to the log that Logging holds now. */
    class Logger {
        fun info(entry: String) = Logging.getLogger().info(entry)
        fun error(entry: String, error: Throwable?) = Logging.getLogger().logError(entry, error)
    }
}
