package history

/**
 * What the contact history screen is doing besides showing the history; NONE is the plain view
 * that the screen returns to before the history is deleted.
 */
enum class HistoryMode {
    NONE,
}
