package app.util

import java.util.Comparator

/** Byte and search helpers of the server commands. */
object CoreUtils {
    @JvmStatic
    fun toUtf8Bytes(text: String): ByteArray = text.toByteArray(Charsets.UTF_8)

    /** The index of the first element equal to [key] under [comparator], or -1 when none is. */
    @JvmStatic
    fun binarySearch(comparator: Comparator<in Any?>, key: Any?, list: List<*>): Int {
        val index = SortedLists.search(comparator, key, list)
        return if (index < list.size && comparator.compare(list[index], key) == 0) index else -1
    }
}
