package strings

/** Compares two texts that may be null; null sorts before any text, and two nulls are equal. */
object StringCompare {
    @JvmStatic
    fun compare(first: String?, second: String?): Int = when {
        first === second -> 0
        first == null -> -1
        second == null -> 1
        else -> first.compareTo(second)
    }
}
