package clientevents

/**
 * Id 43: history items were added, changed or deleted; any list may be null. It is the one event
 * of the bus that the history screens hear ([app.event.FilterEvent]), under the names that the
 * talk page reads it by.
 */
typealias HistoryChangedEvent = app.event.FilterEvent
