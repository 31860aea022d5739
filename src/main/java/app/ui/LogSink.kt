package app.ui

import app.flags.ObserverHost

/**
 * Every member is a no-op default, so implementers override only what they need.
 */
interface LogSink {
    fun debug(entry: String) {}
    fun info(entry: String) {}
    fun error(entry: String) {}
    fun logError(entry: String, error: Throwable?) {}
    // The same entries under the names that other callers use.
    fun logInfo(entry: String) = info(entry)
    fun log(entry: String) = info(entry)
    fun logException(entry: String, error: Throwable?) = logError(entry, error)
    fun exception(entry: String, error: Throwable?) = logError(entry, error)
    /** A warning, which is written as an error line. */
    fun logWarning(entry: String) = error(entry)
    fun warn(entry: String) = logWarning(entry)
    fun setLevel(i: Int) {}
    fun getLevel(): Int = 0
    fun getSnapshot(since: Long): TimedBatch = TimedBatch(0L, emptyList<Any>())
    fun configure(externalConfigSetup: ObserverHost?) {}
}
