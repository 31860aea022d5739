/*
 * Gives the UI's history list state type the same name inside this module.
 */
package app.history3

internal typealias HistoryListState = com.seldezo.ui.HistoryListState
