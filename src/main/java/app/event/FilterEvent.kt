package app.event

/**
 * Id 43: history items were added (first), changed (second) or removed (third); full tells that
 * the whole history is to be read again.
 */
class FilterEvent(
    @JvmField val first: List<Any?>?,
    @JvmField val second: List<Any?>?,
    @JvmField val third: List<Any?>?,
    @JvmField val full: Boolean
) : Event(43) {
    val addedItems: List<Any?>? get() = first
    val removedItems: List<Any?>? get() = third

    /** The lists and the flag under the names that the talk page reads them by (clientevents.HistoryChangedEvent). */
    val added: List<Any?>? get() = first
    val changed: List<Any?>? get() = second
    val deleted: List<Any?>? get() = third
    val replaceSelected: Boolean get() = full

    /** Whether the item is among the added, changed or removed ones. */
    fun containsInLists(item: Any?): Boolean =
        item != null && (first?.contains(item) == true || second?.contains(item) == true || third?.contains(item) == true)
}
