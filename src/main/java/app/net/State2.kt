package app.net

/**
 * The quality band of a connection, from its average delay: EXCELLENT up to 250 ms, GOOD up to
 * 500, MEDIUM up to 1000, POOR up to 2000, BAD up to 4000, ERROR above. UNKNOWN before enough
 * samples, RECONNECTING while the connection is being rebuilt.
 */
enum class State2 {
    UNKNOWN,
    RECONNECTING,
    EXCELLENT,
    GOOD,
    MEDIUM,
    POOR,
    BAD,
    ERROR;

    /** The quality as the connection log names it, for example "good". */
    @JvmField
    val label: String = name.lowercase()
}
