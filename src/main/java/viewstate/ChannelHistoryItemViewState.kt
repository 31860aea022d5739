package viewstate

import app.history.viewstate.HistoryItemViewState

/** A text message of a channel in the history list, sent by this user or received. */
data class ChannelHistoryItemViewState(
    val id: String,
    val timestamp: Long,
    val isIncoming: Boolean,
    val text: String
) : HistoryItemViewState()
