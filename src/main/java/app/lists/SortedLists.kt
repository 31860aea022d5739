package app.lists

/**
 * Helpers for lists kept in sorted order.
 */
object SortedLists {
    /**
     * Inserts item at its place in the list, which the comparator keeps sorted. Returns false, and
     * leaves the list as it is, when an equal item is already there.
     */
    @JvmStatic
    fun <T> insertSorted(comparator: Comparator<in T>, item: T, list: MutableList<T>): Boolean {
        val index = list.binarySearch(item, comparator)
        if (index >= 0) {
            return false
        }
        list.add(-index - 1, item)
        return true
    }
}
