package app.history3

/**
 * Hears the end of an offline history download: whether it succeeded, and the message it fetched
 * (null when there was none).
 */
interface HistoryDownloadListener {
    fun onDownloadResult(success: Boolean, item: HistoryItem?)
}
