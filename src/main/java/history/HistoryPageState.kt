package history

/**
 * What a history page holds: its load status (-1 when there is nothing to load), its items, and
 * whether older items remain.
 */
data class HistoryPageState(
    val status: Int,
    val items: List<*>,
    val hasMore: Boolean,
)
