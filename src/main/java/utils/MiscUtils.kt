package utils

/** Searching, comparing and number parsing for the recents list. */
object MiscUtils {
    /**
     * The index of the first element of sorted [list] that does not sort before [entry]: where it
     * is, when the list holds it, and list.size when every element sorts before it.
     */
    @JvmStatic
    fun <T> binarySearch(comparator: Comparator<in T>, entry: T, list: List<T>): Int {
        var low = 0
        var high = list.size
        while (low < high) {
            val mid = (low + high) ushr 1
            if (comparator.compare(list[mid], entry) < 0) low = mid + 1 else high = mid
        }
        return low
    }

    /** Compares two strings without regard to case; null sorts first. */
    @JvmStatic
    fun compareIgnoreCase(a: String?, b: String?): Int = when {
        a == null -> if (b == null) 0 else -1
        b == null -> 1
        else -> a.compareTo(b, ignoreCase = true)
    }

    /** The number written in hex in the [length] characters of [text] from [start]. */
    @JvmStatic
    fun parseHex(start: Int, length: Int, text: String): Long =
        java.lang.Long.parseUnsignedLong(text.substring(start, start + length), 16)
}
