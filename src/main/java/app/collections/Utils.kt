package app.collections

import java.util.Collections

/** Helpers for lists kept sorted by a comparator, and UTF-8 bytes. */
object Utils {
    @JvmStatic fun toUtf8Bytes(text: String): ByteArray = text.toByteArray(Charsets.UTF_8)

    @JvmStatic
    fun findSorted(comparator: Comparator<Any?>, key: Any?, list: List<*>): Any? {
        val index = Collections.binarySearch(list, key, comparator)
        return if (index >= 0) list[index] else null
    }

    /** Inserts item at its place; false, and nothing changes, when an equal item is there. */
    @JvmStatic
    fun insertSorted(comparator: Comparator<Any?>, item: Any?, list: MutableList<*>): Boolean {
        @Suppress("UNCHECKED_CAST")
        val target = list as MutableList<Any?>
        val index = Collections.binarySearch(target, item, comparator)
        if (index >= 0) return false
        target.add(-index - 1, item)
        return true
    }

    /** Removes and returns the item equal to key, or null. */
    @JvmStatic
    fun removeSorted(comparator: Comparator<Any?>, key: Any?, list: MutableList<*>): Any? {
        val index = Collections.binarySearch(list, key, comparator)
        return if (index >= 0) list.removeAt(index) else null
    }

    /**
     * Drops the items that order first by comparator until list holds at most maxSize; the
     * dropped ones go to removed when it is given. Returns how many were dropped.
     */
    @JvmStatic
    fun trimToSize(comparator: Comparator<Any?>, list: MutableList<*>, maxSize: Int, removed: MutableList<*>?): Int {
        val excess = list.size - maxSize
        if (excess <= 0) return 0
        @Suppress("UNCHECKED_CAST")
        val oldest = (list as MutableList<Any?>).sortedWith(comparator).take(excess)
        @Suppress("UNCHECKED_CAST")
        val out = removed as MutableList<Any?>?
        for (item in oldest) {
            list.remove(item)
            out?.add(item)
        }
        return excess
    }
}
