/*
 * Persists log entries to files in a storage directory and reads them back, doing all file work on
 * IO coroutines. append and runTaskSynchronously add work to two queues under the pendingEntries
 * lock and launch writePending when no drain job is recorded. writePending writes entries to log1,
 * rotates it to log0 when it is full, and runs queued tasks between entries. As a result, dumps
 * and stop see every earlier entry written and flushed while their caller blocks. The first drain
 * moves the previous run's log0 and log1 to old0 and old1.
 */
package log2

import app.ui.TraceLog
import com.seldezo.ui.WrappedStorage
import java.io.BufferedReader
import java.io.File
import java.io.FileOutputStream
import java.io.FileReader
import java.util.LinkedList
import java.util.concurrent.Callable
import java.util.concurrent.FutureTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class FileLogger(
    private val logDirectory: WrappedStorage
) : TraceLog {

    companion object {
        private const val FILE_PREFIX = "log"
        private const val OLD_FILE_PREFIX = "old"
        private const val BUFFER_SIZE = 8192 // 8 KB

        /**
         * fileName(1, false) gives "log1" and fileName(0, true) gives "old0"; only indexes 0 and 1
         * are used.
         */
        fun fileName(index: Int, grouping: Boolean): String {
            return "${if (grouping) OLD_FILE_PREFIX else FILE_PREFIX}${String.format("%d", index)}"
        }
    }

    private val scope = CoroutineScope(Dispatchers.IO)
    private var initialized = false
    private var failed = false
    /**
     * This list's monitor also guards pendingTasks and writeJob.
     */
    private val pendingEntries = LinkedList<String>()
    private val pendingTasks = LinkedList<Runnable>()
    /**
     * Set when a drain is launched, and cleared by the drain under the same lock once both queues
     * are empty, so each enqueue either joins the running drain or starts one.
     */
    private var writeJob: Job? = null

    // Delay in milliseconds before queued entries are written
    private var oldestTimestamp = 500L
    // Entries stamped before this time are left out of dumps
    @Volatile
    private var deletedBefore = 0L
    private var entriesCount = 0
    private var stream: FileOutputStream? = null
    /**
     * Rotation threshold per file and, for dumps without a start time, the cap on entries in each
     * dump section.
     */
    var maxEntries = 10000
        private set
    var errorListener: ((String, Throwable) -> Unit)? = null

    /**
     * delayFirst lets appends batch for oldestTimestamp ms; synchronous tasks pass false so their
     * callers do not wait out that delay.
     */
    private suspend fun writePending(delayFirst: Boolean) {
        if (delayFirst) {
            delay(oldestTimestamp)
        }
        // Runs once per logger, before the first write, so the earlier run's files become the old
        // log and new entries start fresh.
        if (!initialized) {
            logDirectory.open()
            initialized = true
            val oldFile = fileName(0, true)
            val twin = fileName(1, true)
            logDirectory.exists(oldFile)
            logDirectory.exists(twin)
            logDirectory.rename(fileName(0, false), oldFile)
            logDirectory.rename(fileName(1, false), twin)
        }
        var breakLoop = false
        var e: String? = null
        var r: Runnable? = null
        var flush = false
        while (!breakLoop) {
            synchronized(pendingEntries) {
                if (!failed && pendingEntries.isNotEmpty()) {
                    e = pendingEntries.pop()
                }
                // A task is taken only in an iteration that took no entry, so every entry queued
                // before it is written first; after a failed open, entries are no longer taken but
                // tasks still run.
                if (e == null && pendingTasks.isNotEmpty()) {
                    r = pendingTasks.pop()
                }
                if (r == null && e == null) {
                    writeJob = null
                    breakLoop = true
                }
            }
            // Flushes once after a run of written entries, either just before a task runs or when
            // the drain ends.
            if (flush && (breakLoop || r != null)) {
                try {
                    stream?.flush()
                } catch (_: Throwable) {
                }
                flush = false
            }
            val task = r
            r = null
            task?.run()
            val entry = e
            e = null
            if (entry != null) {
                // Rotate the current file once it holds enough entries
                if (entriesCount >= maxEntries) {
                    val current = stream
                    if (current != null) {
                        try {
                            current.flush()
                        } catch (_: Throwable) {
                        }
                        try {
                            current.close()
                        } catch (_: Throwable) {
                        }
                        // The full log1 becomes log0 and the next entry opens a new log1. With
                        // maxEntries 3, entries 1 to 3 fill log1, and the fourth moves them to
                        // log0 and starts log1 again.
                        val logFile = fileName(0, false)
                        val oldLogFile = fileName(1, false)
                        logDirectory.exists(logFile)
                        logDirectory.rename(oldLogFile, logFile)
                        entriesCount = 0
                        stream = null
                    }
                }
                var s = stream
                if (s == null) {
                    val logFile = fileName(1, false)
                    logDirectory.exists(logFile)
                    try {
                        logDirectory.open()
                        s = FileOutputStream(File(logDirectory.getPath(), logFile), false)
                    } catch (t: Throwable) {
                        errorListener?.invoke("Failed to open a file ${logFile}", t)
                        // This is permanent: append drops every new entry from now on.
                        failed = true
                        s = null
                    }
                    if (s != null) {
                        stream = s
                    }
                }
                if (s != null) {
                    try {
                        s.write(entry.toByteArray(Charsets.UTF_8))
                    } catch (t: Throwable) {
                        onWriteError(t)
                    }
                    entriesCount++
                    flush = true
                }
            }
        }
    }

    private fun onWriteError(error: Throwable) {
        errorListener?.invoke("Failed to write a log entry", error)
    }

    override fun getOldestTimestamp() = deletedBefore

    override fun setLevel(level: Int) {
        maxEntries = level
    }

    override fun getLevel() = maxEntries

    override fun append(level: Long, entry: String) {
        if (failed) return
        val value = "${level}\n${entry.replace("\n", "\\n")}\n"
        synchronized(pendingEntries) {
            pendingEntries.add(value)
            if (writeJob == null) {
                val job = scope.launch { writePending(true) }
                if (!job.isCompleted) {
                    writeJob = job
                }
            }
        }
    }

    override fun setErrorHandler(t: ((String, Throwable?) -> Unit)?) {
        errorListener = t
    }

    override fun deleteBefore(time: Long) {
        deletedBefore = time
    }

    override fun dump(entries: MutableList<String>, since: Long): Long = readSince(entries, since)

    /**
     * Blocks the caller until the dump has run behind pending writes. The start time is raised to
     * deletedBefore, and a failure goes to the listener and returns 0.
     */
    fun readSince(entries: MutableList<String>, since: Long): Long {
        return runTaskSynchronously(
            FutureTask(
                LogDumpTask(
                    maxOf(since, deletedBefore),
                    this,
                    entries
                )
            ), 0L, ErrorHandler(this, 0)
        )
    }

    /**
     * Returns the largest stamp at or after fromTime, or 0 if the file is missing or nothing
     * matches. Read errors are swallowed, keeping whatever was already added to output.
     */
    fun readEntries(fileName: String, fromTime: Long, output: ArrayList<String>): Long {
        var maxTimestamp = 0L
        val file = File(logDirectory.getPath(), fileName)
        if (!file.exists()) return 0L
        try {
            BufferedReader(FileReader(file), BUFFER_SIZE).use { fs ->
                // Entries are stored as pairs of lines: timestamp, then escaped text
                val i = fs.lineSequence().iterator()
                while (i.hasNext()) {
                    val rawTimestamp = i.next()
                    if (!i.hasNext()) {
                        break
                    }
                    val body = i.next()
                    // An empty body or a non-numeric stamp skips the whole pair, keeping the
                    // reader aligned on two-line records.
                    if (body.isEmpty()) continue
                    val ts = rawTimestamp.toLongOrNull() ?: continue
                    if (ts >= fromTime) {
                        output.add(body.replace("\\n", "\n"))
                        if (ts > maxTimestamp) {
                            maxTimestamp = ts
                        }
                    }
                }
            }
        } catch (_: Throwable) {
        }
        return maxTimestamp
    }

    override fun stop() {
        // Runs on the drain coroutine after the entries queued before it, so the flush and close
        // follow those writes.
        runTaskSynchronously(FutureTask(Callable {
            try {
                stream?.flush()
                stream?.close()
            } catch (_: Throwable) {
            }
            stream = null
        }), Unit, ErrorHandler(this, 1))
    }

    /**
     * Starts an undelayed drain if none is recorded, then blocks on task.get(). An exception from
     * the task or the wait goes to onError, and def is returned instead.
     */
    private fun <T> runTaskSynchronously(
        task: FutureTask<T>,
        def: T,
        onError: (Throwable) -> Unit
    ): T {
        var res: T = def
        synchronized(pendingEntries) {
            pendingTasks.add(task)
            if (writeJob == null) {
                val job = scope.launch { writePending(false) }
                if (!job.isCompleted) {
                    writeJob = job
                }
            }
        }
        try {
            res = task.get()
        } catch (t: Throwable) {
            onError(t)
        }
        return res
    }
}
