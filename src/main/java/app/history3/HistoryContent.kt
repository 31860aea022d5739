/*
 * HistoryContent is HistoryState, the type that HistoryEventFlow emits on each reload.
 */
package app.history3

typealias HistoryContent = HistoryState
