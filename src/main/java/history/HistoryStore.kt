package history

/** The message history of the current account (see app.history.HistoryStore). */
typealias HistoryStore = app.history.HistoryStore
