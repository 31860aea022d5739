package app.feed

/** The talk session's state that the history flow emits (DeferredValueSupplier.buildState), wrapped with the hint into the widget state. */
typealias HistoryItem = app.history3.SendState
