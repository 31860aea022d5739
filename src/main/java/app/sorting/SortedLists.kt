package app.sorting

import app.collections.Utils

/** Lookups and inserts in lists that are kept sorted by a comparator. */
object SortedLists {
    /** The item that compares equal to key, or null. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun findSorted(comparator: Comparator<*>, key: Any?, list: List<*>): Any? =
        Utils.findSorted(comparator as Comparator<Any?>, key, list)

    /** Inserts item at its place unless an equal item is there; true when it was added. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun addSorted(comparator: Comparator<*>, item: Any?, list: MutableList<*>): Boolean =
        Utils.insertSorted(comparator as Comparator<Any?>, item, list)
}
