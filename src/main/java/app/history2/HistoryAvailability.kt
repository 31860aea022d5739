package app.history2

/**
 * Whether the history can be kept: available, or why not.
 */
enum class HistoryAvailability {
    AVAILABLE,
    UNKNOWN_ERROR,
    NO_STORAGE_PERMISSION,
    NO_STORAGE_PERMISSION_SILENT
}
