package app.feed

/** The talk button state that the history flow emits, wrapped with the hint into the widget state. */
typealias HistoryItem = app.history3.TalkButtonState
