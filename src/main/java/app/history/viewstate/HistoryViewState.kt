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

    /** The number of rows that the message list shows: one per group. */
    val itemCount: Int get() = items.size
}
