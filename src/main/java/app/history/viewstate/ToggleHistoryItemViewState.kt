package app.history.viewstate

/**
 * The row after the last group that expands or collapses the latest messages.
 */
object ToggleHistoryItemViewState : HistoryItemViewState()
