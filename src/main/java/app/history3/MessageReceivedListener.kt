package app.history3

/**
 * Hears that an incoming message was received in full (success) or failed, with the history item
 * it made.
 */
interface MessageReceivedListener : HistoryDownloadListener {
    fun onMessageReceived(success: Boolean, item: HistoryItem)

    /** A message's download that ended with its item is the message received (or failed). */
    override fun onDownloadResult(success: Boolean, item: HistoryItem?) {
        if (item != null) onMessageReceived(success, item)
    }
}
