package app.history5

/**
 * Why the history list shows no items, if it shows none: the history is off, unavailable, still
 * loading, or failed to load.
 */
enum class HistoryStatus {
    OFF,
    UNAVAILABLE,
    LOADING,
    ERROR
}
