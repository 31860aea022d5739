package messaging

/**
 * Text comparison.
 */
object StringCompare {
    /** Whether the two texts are equal, two nulls included. */
    @JvmStatic
    fun areEqual(first: String?, second: String?): Boolean = first == second
}
