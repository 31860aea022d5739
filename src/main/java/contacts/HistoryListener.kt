package contacts

/** See app.history4.HistoryListener. */
typealias HistoryListener = app.history4.HistoryListener
