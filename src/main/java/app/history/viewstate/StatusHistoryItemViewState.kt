package app.history.viewstate

/**
 * Note: Implements equals/hashCode automatically for data class
 *
 * @property [text] The status line, such as a call that started or ended.
 */
data class StatusHistoryItemViewState(
    val id: String,
    val timestamp: Long,
    val text: String
) : HistoryItemViewState()
