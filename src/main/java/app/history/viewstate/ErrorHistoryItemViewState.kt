package app.history.viewstate

/**
 * Note: Implements equals/hashCode automatically for data class
 */
data class ErrorHistoryItemViewState(@JvmField val errorMessage: String) : HistoryItemViewState()
