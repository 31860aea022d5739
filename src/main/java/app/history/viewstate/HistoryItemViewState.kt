package app.history.viewstate

/**
 * A single row of the history list: a message, a status line, or one of the list's own rows
 * (the title, the toggle, the typing indicator).
 */
abstract class HistoryItemViewState
