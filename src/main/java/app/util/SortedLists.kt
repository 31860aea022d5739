package app.util

import java.util.Comparator

/** Binary search in lists kept sorted by a comparator that compares list elements with keys. */
object SortedLists {
    /**
     * The index of the first element that does not sort before [key] (comparator order: element,
     * key); the list size when every element sorts before it. Callers check that the element at
     * the index matches.
     */
    @JvmStatic
    fun search(comparator: Comparator<in Any?>, key: Any?, list: List<*>): Int {
        var low = 0
        var high = list.size
        while (low < high) {
            val mid = (low + high) ushr 1
            if (comparator.compare(list[mid], key) < 0) low = mid + 1 else high = mid
        }
        return low
    }
}
