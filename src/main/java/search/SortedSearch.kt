package search

/** Binary search in a list kept sorted by a comparator. */
object SortedSearch {
    /**
     * The item of the list that the comparator finds equal to the key, or null when there is none
     * or no list. The comparator is called with an item first and the key second.
     */
    @JvmStatic
    fun find(comparator: Comparator<Any?>, key: Any?, list: List<*>?): Any? {
        if (list == null) return null
        var low = 0
        var high = list.size - 1
        while (low <= high) {
            val mid = (low + high) ushr 1
            val item = list[mid]
            val order = comparator.compare(item, key)
            when {
                order < 0 -> low = mid + 1
                order > 0 -> high = mid - 1
                else -> return item
            }
        }
        return null
    }
}
