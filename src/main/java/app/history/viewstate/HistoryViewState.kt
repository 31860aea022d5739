package app.history.viewstate

/**
 * This represents the entire view state of the history UI.
 *
 * @property [items] Full list of groups
 */
data class HistoryViewState(
    val contactId: String,
    val items: List<HistoryItemGroupViewState>,
    val fingerPrint: Int,
    val totalItemCount: Int,
    val compositionWidgetState: HistoryCompositionWidgetState
) {
    /**
     * The last index of all the items in all the groups.
     */
    val lastIndex = items.size + totalItemCount - 1

    /**
     * The index that the list scrolls to (the last index, as ScrollToIndexCoroutine takes it), or
     * null when there is nothing to scroll to.
     */
    val scrollToIndex: Int? get() = lastIndex.takeIf { it >= 0 }

    /** The number of rows that the message list shows: one per group plus one per item. */
    val itemCount: Int get() = items.size + totalItemCount
}
