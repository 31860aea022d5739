package app.collections

/** Lookup in lists kept sorted by a comparator. */
object SortedLists {
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun find(comparator: Comparator<*>?, key: Any?, list: List<*>?): Any? {
        if (comparator == null || list == null) return null
        return Utils.findSorted(comparator as Comparator<Any?>, key, list)
    }
}
