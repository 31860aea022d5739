package historyview

/**
 * The view model of a conversation's message history.
 */
typealias HistoryViewModel = app.stream.HistoryViewModel
