package messaging

/**
 * What a message filter decides for an incoming message, from the mildest to the strictest:
 * show it, show it without a notification, play it muted, or drop it.
 */
enum class FilterResult {
    ALLOWED,
    SKIP_NOTIFICATION,
    MUTED,
    BLOCKED;

    /** Joins the answers of several filters: the strictest one wins, and none allows. */
    object Combiner {
        fun u(results: List<FilterResult>): FilterResult = results.maxOrNull() ?: ALLOWED
    }

    companion object {
        @JvmField
        val combiner: Combiner = Combiner
    }
}
