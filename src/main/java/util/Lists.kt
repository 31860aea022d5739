package util

import java.util.Collections

/** Lists that the contact sets and menus build and keep sorted. */
object Lists {
    /** A list that holds only [item] and cannot be changed. */
    @JvmStatic
    fun <T> singleton(item: T): List<T> = Collections.singletonList(item)

    /** A new list of [items] in the given order. */
    @JvmStatic
    fun <T> of(vararg items: T): List<T> = items.toList()

    /**
     * Puts [item] into [list], kept in [comparator] order, before the first element that sorts
     * after it. Returns the index it was put at.
     */
    @JvmStatic
    fun <T> insertSorted(comparator: Comparator<in T>, item: T, list: MutableList<T>): Int {
        var low = 0
        var high = list.size
        while (low < high) {
            val mid = (low + high) ushr 1
            if (comparator.compare(list[mid], item) <= 0) low = mid + 1 else high = mid
        }
        list.add(low, item)
        return low
    }

    /** The element of sorted [list] that [comparator] finds equal to [item], or null. */
    @JvmStatic
    fun <T> findSorted(comparator: Comparator<in T>, item: T, list: List<T>): T? {
        val index = Collections.binarySearch(list, item, comparator)
        return if (index >= 0) list[index] else null
    }
}
