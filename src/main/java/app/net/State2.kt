package app.net

/**
 * The quality band of a connection, from its average delay: EXCELLENT up to 250 ms, GOOD up to
 * 500, MEDIUM up to 1000, POOR up to 2000, BAD up to 4000, ERROR above. UNKNOWN before enough
 * samples, RECONNECTING while the connection is being rebuilt. The bands run from the worst to
 * the best, as the signal indicator (SignalStrengthIndicator) reads them by their order.
 */
enum class State2 {
    UNKNOWN,
    RECONNECTING,
    ERROR,
    BAD,
    POOR,
    MEDIUM,
    GOOD,
    EXCELLENT;

    /** The quality as the connection log names it, for example "good". */
    @JvmField
    val label: String = name.lowercase()
}
