package history

import android.os.SystemClock

/**
 * A short in-memory log of user actions (a named screen or control and the text of the button
 * that was used, with any measured values), kept for diagnostics. The oldest entries are dropped
 * once MAX_ENTRIES is reached.
 */
object HistoryLog {
    class Entry(
        @JvmField val name: String,
        @JvmField val text: String,
        @JvmField val values: FloatArray,
        @JvmField val time: Long,
    ) {
        override fun toString(): String = "$time $name: $text" + if (values.isEmpty()) "" else " " + values.joinToString(",")
    }

    const val MAX_ENTRIES = 200

    private val entries = ArrayDeque<Entry>()

    @JvmStatic
    @Synchronized
    fun record(name: String, text: String, values: FloatArray) {
        if (entries.size >= MAX_ENTRIES) entries.removeFirst()
        entries.addLast(Entry(name, text, values.copyOf(), SystemClock.elapsedRealtime()))
    }

    /** The recorded entries, oldest first. */
    @JvmStatic
    @Synchronized
    fun entries(): List<Entry> = entries.toList()

    @JvmStatic
    @Synchronized
    fun clear() = entries.clear()
}
