/*
 * Collects log lines, formats each with a tag and the local time, and routes it to a file logger,
 * in-memory queues and logcat. Until configure installs the FileLogger, lines bound for the file
 * wait in pendingEntries and are replayed once the writer exists. Lines reported by the writer's
 * own error listener go only to recentEntries. getSnapshot reads both back for a time range. The
 * constructor registers handlers built on this manager in Providers.
 */
package app.ui

import android.util.Log
import app.account2.UiCallbacks
import app.chat.filter.BranchingEventHandler
import app.clock.Clock
import app.config.Providers
import app.core3.ParseUtils
import app.dispatch2.SwitchedSupplier
import app.flags.ObservableValueImpl
import app.flags.ObserverHost
import app.flags.SourceType
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.seldezo.ui.WrappedStorage
import java.util.ArrayDeque
import java.util.Calendar
import java.util.Locale
import log2.FileLogger

class LogManager : LogSink {
    private var logWriter: FileLogger? = null
    private var level: Int = 0
    /**
     * Holds lines meant for the file while no writer exists yet; it is guarded by locking on the
     * deque itself.
     */
    private val pendingEntries = ArrayDeque<LogEntry>()
    /**
     * Holds error reports from the file writer (errorTrail), kept in memory so that getSnapshot
     * can still return them.
     */
    private val recentEntries = ArrayDeque<LogEntry>()

    /**
     * Both flags are read once, on first use, and keep that value afterwards.
     */
    private val debugEnabled by lazy { SwitchedSupplier(28).invoke() as Boolean }
    private val verboseEnabled by lazy { SwitchedSupplier(28).invoke() as Boolean }

    init {
        try {
            // A NoClassDefFoundError while reaching Providers is swallowed, so the manager can
            // still be built.
            Providers.logOneArg = BranchingEventHandler(this, 5)
            Providers.logTwoArg = LogErrorHandler(this, 0)
        } catch (e: NoClassDefFoundError) {
        }
    }

    override fun getLevel(): Int = level

    /**
     * The level is only stored and announced; write never consults it.
     */
    override fun setLevel(newLevel: Int) {
        if (level != newLevel) {
            level = newLevel
            info("Debug level is set to ${level} (ignored)")
        }
    }

    override fun logError(entry: String, error: Throwable?) {
        write("e", withError(entry, error), dbg = true, errorTrail = false)
    }

    /**
     * Error-trail lines come first, then file lines, or pending lines before configure. The
     * returned time comes from the file reader or the pending queue, never from recentEntries.
     */
    override fun getSnapshot(since: Long): TimedBatch {
        val lines = ArrayList<String>()
        collectSince(recentEntries, since, lines)
        val writer = logWriter
        val lastTime = if (writer != null) {
            writer.readSince(lines, since)
        } else {
            collectSince(pendingEntries, since, lines)
        }
        return TimedBatch(lastTime, lines)
    }

    override fun configure(externalConfigSetup: ObserverHost?) {
        val file = AppServices.paths.getSubDirectory("logs")
        // A null logs directory is passed on as an empty path.
        val writer = FileLogger(WrappedStorage(file.orEmpty()))
        logWriter = writer
        writer.errorListener = LogErrorHandler(this, 1)
        // Queued lines are copied into the new file logger; the queue itself is emptied only by
        // the branches below.
        synchronized(pendingEntries) {
            pendingEntries.forEach { entry ->
                writer.append(entry.date, entry.line)
            }
        }
        // A null host, or a false result from forEachObserver, drops the queued lines. Otherwise
        // the lines are echoed to logcat and cleared only when ADB output is on and both debug
        // flags are off; in every other case they stay queued.
        if (externalConfigSetup != null && externalConfigSetup.forEachObserver { UiCallbacks(29).invoke(it) }) {
            if (writeLogToAdb.get()) {
                if (!debugEnabled && !verboseEnabled) {
                    synchronized(pendingEntries) {
                        pendingEntries.forEach { entry ->
                            val line = entry.line
                            if (line.isNotEmpty()) {
                                Log.i("talkapp", "$line\n")
                            }
                        }
                        pendingEntries.clear()
                    }
                }
            }
        } else {
            synchronized(pendingEntries) {
                pendingEntries.clear()
            }
        }
    }

    override fun error(entry: String) {
        write("e", entry, dbg = true, errorTrail = false)
    }

    override fun debug(entry: String) {
        if (debugEnabled) {
            write("d", "   ***   $entry", dbg = false, errorTrail = false)
        }
    }

    override fun info(entry: String) {
        write("i", entry, dbg = true, errorTrail = false)
    }

    fun write(tag: String, text: String, dbg: Boolean, errorTrail: Boolean) {
        val now = try {
            Calendar.getInstance()
        } catch (e: Throwable) {
            null
        }

        // If Calendar fails, every field is 0, giving the prefix 0000/01/00 00:00:00.000. The
        // month gets +1 because Calendar months start at 0.
        val year = now?.get(Calendar.YEAR) ?: 0
        val month = now?.get(Calendar.MONTH) ?: 0
        val day = now?.get(Calendar.DAY_OF_MONTH) ?: 0
        val hour = now?.get(Calendar.HOUR_OF_DAY) ?: 0
        val minute = now?.get(Calendar.MINUTE) ?: 0
        val second = now?.get(Calendar.SECOND) ?: 0
        val millis = now?.get(Calendar.MILLISECOND) ?: 0

        val timePrefix = String.format(
            Locale.ROOT,
            "%04d/%02d/%02d %02d:%02d:%02d.%03d",
            year, month + 1, day, hour, minute, second, millis
        )

        // Double newlines are collapsed before the tag and time are prepended, giving lines such
        // as "[i] yyyy/MM/dd HH:mm:ss.SSS message".
        val cleanedText = ParseUtils.replaceAll(text, "\n\n", "\n")
        val prefixedText = "[$tag] $timePrefix ${cleanedText}"

        // Clock.now(), not the printed time, is the date that getSnapshot filters on.
        val timestamp = Clock.now()
        // Only dbg lines reach Crashlytics (as raw, unprefixed text) and the file or the pending
        // queue. debug() passes false, so its lines reach only logcat.
        if (dbg) {
            if (ParseUtils.crashlyticsEnabled && text.isNotEmpty()) {
                FirebaseCrashlytics.getInstance().log(text)
            }
            val writer = logWriter
            if (writer != null) {
                writer.append(timestamp, prefixedText)
            } else {
                synchronized(pendingEntries) {
                    pendingEntries.add(LogEntry(timestamp, prefixedText))
                }
            }
        }

        if (errorTrail) {
            synchronized(recentEntries) {
                recentEntries.add(LogEntry(timestamp, prefixedText))
            }
        }

        // The logcat echo does not depend on dbg or errorTrail.
        if ((debugEnabled || verboseEnabled || writeLogToAdb.get()) && prefixedText.isNotEmpty()) {
            Log.i("talkapp", "$prefixedText\n")
        }
    }

    companion object {
        /**
         * An observable setting read by write and configure; while get() returns true, every line
         * is echoed to logcat under the talkapp tag.
         */
        val writeLogToAdb = ObservableValueImpl(
            "write_log_to_adb",
            "Output Log to ADB",
            true,
            SourceType.DEBUG
        ) { SwitchedSupplier(28).invoke() as Boolean }

        /**
         * Adds each line whose date is at or after since, with newlines flattened to spaces.
         * Returns the deque's last date whatever the filter, or 0 when the deque is empty.
         */
        fun collectSince(
            deque: ArrayDeque<LogEntry>,
            since: Long,
            target: MutableList<String>
        ): Long {
            synchronized(deque) {
                deque.forEach { entry ->
                    if (entry.date >= since) {
                        val cleanedLine = entry.line.replace('\n', ' ')
                        target.add(cleanedLine)
                    }
                }
                return deque.lastOrNull()?.date ?: 0L
            }
        }

        /**
         * Appends the throwable's class name and message, for example "msg (java.io.IOException;
         * null)" when the message is null; a null error returns msg as it is.
         */
        fun withError(msg: String, error: Throwable?): String {
            return error?.let {
                "$msg (${it.javaClass.name}; ${it.message})"
            } ?: msg
        }
    }
}
