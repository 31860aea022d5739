package app.history.viewstate

// -----------------------------
// A single group of messages
// -----------------------------

data class HistoryItemGroupViewState(
    val headerText: String,
    val items: List<HistoryItemViewState>
)
