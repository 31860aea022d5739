package app.history4

/**
 * The selection mode of the history list: none, or selecting messages to delete.
 */
enum class SelectionMode {
    NONE,
    DELETE
}
