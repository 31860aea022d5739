package collect

/** Set helpers for Java callers. */
object Sets {
    /** A read-only set of the elements, in their given order, without duplicates. */
    @JvmStatic
    fun <T> setOf(vararg elements: T): Set<T> = linkedSetOf(*elements)
}
