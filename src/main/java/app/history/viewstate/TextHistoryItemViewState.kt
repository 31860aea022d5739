package app.history.viewstate

/**
 * Note: Implements equals/hashCode automatically for data class
 *
 * @property [id] The ID of the history message
 * @property [timestamp] The timestamp of the history message
 * @property [isIncoming] If the message is incoming
 * @property [text] The text of the message
 */
data class TextHistoryItemViewState(
    val id: String,
    val timestamp: Long,
    val isIncoming: Boolean,
    @JvmField val text: String
) : HistoryItemViewState()
