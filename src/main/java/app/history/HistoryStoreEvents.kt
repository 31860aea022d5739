package app.history

/**
 * Receives the events of a [HistoryStore]; a store holds one, set through HistoryStore.setEvents.
 */
interface HistoryStoreEvents
