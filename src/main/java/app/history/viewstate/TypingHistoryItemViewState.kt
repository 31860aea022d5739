package app.history.viewstate

/**
 * The row that shows that the other side is typing.
 */
object TypingHistoryItemViewState : HistoryItemViewState()
