package app.history3

/**
 * Hears that an incoming message was received in full (success) or failed, with the history item
 * it made.
 */
interface MessageReceivedListener {
    fun onMessageReceived(success: Boolean, item: HistoryItem)
}
