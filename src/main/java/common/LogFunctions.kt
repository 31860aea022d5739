@file:JvmName("LogFunctions")

package common

import app.log.Logging

/** Writes a debug line to the app log. */
fun logDebug(entry: String) {
    Logging.getLogger().debug(entry)
}

/** Writes an error line, with its cause, to the app log. */
fun logError(entry: String, error: Throwable?) {
    Logging.getLogger().logError(entry, error)
}

/** A read-only list that holds just item. */
fun <T> singleItemList(item: T): List<T> = java.util.Collections.singletonList(item)
