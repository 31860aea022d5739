package app.account

import app.clock.Comparator2

/**
 * Orders the file names of the disk profile cache: <64 hex digits>-<type>-<last accessed
 * time>-<last modified time>, each time written with at least [paddingWidth] digits. A name that
 * is not a String compares as "".
 */
object CacheKeys {
    /** The fewest digits that each time field of a file name has. */
    const val paddingWidth = 10

    /** Hash, '-', type and '-': the part of a name that tells which picture the file holds. */
    private const val KEY_LENGTH = 67

    private val byName = Comparator2 { a, b -> key(a).compareTo(key(b)) }

    private val byAccess = Comparator2 { a, b ->
        val aTime = accessed(a)
        val bTime = accessed(b)
        if (aTime != bTime) aTime.compareTo(bTime) else name(a).compareTo(name(b))
    }

    /** Two files of the same picture compare equal, whatever their times. */
    fun nameComparator(): Comparator2 = byName

    /** Least recently accessed first; names decide between equal times. */
    fun evictionComparator(): Comparator2 = byAccess

    private fun name(o: Any?): String = o as? String ?: ""

    private fun key(o: Any?): String = name(o).take(KEY_LENGTH)

    /** The last accessed time, or 0 when the name has none that parses. */
    private fun accessed(o: Any?): Long {
        val text = name(o)
        if (text.length <= KEY_LENGTH) return 0L
        val end = text.indexOf('-', KEY_LENGTH).let { if (it < 0) text.length else it }
        return text.substring(KEY_LENGTH, end).toLongOrNull() ?: 0L
    }
}
