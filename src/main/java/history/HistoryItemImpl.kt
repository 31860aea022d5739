package history

/** A stored history entry (see app.history5.BaseEntry), as the history screen casts its items. */
typealias HistoryItemImpl = app.history5.BaseEntry
