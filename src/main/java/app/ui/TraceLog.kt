/*
 * Declares a timestamped trace log: append may be called from any thread, dump fills a list on a
 * worker thread, and entries can be deleted by time.
 */
package app.ui

import androidx.annotation.AnyThread
import androidx.annotation.WorkerThread

interface TraceLog {
    @AnyThread
    fun append(ts: Long, entry: String)

    @WorkerThread
    fun dump(entries: MutableList<String>, since: Long = 0L): Long

    fun getOldestTimestamp(): Long

    fun setLevel(level: Int)

    fun getLevel(): Int

    fun deleteBefore(timeMs: Long)

    @AnyThread
    fun setErrorHandler(handler: ((String, Throwable?) -> Unit)?)

    @AnyThread
    fun stop()
}
