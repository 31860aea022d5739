/*
 * Callbacks for each stage of message playback; MessagePlayer's lambda form of addListener routes
 * all seven to one function.
 */
package app.history3

interface MessagePlayerListener {
    fun onMessageUpdated(message: MessageItem)
    fun onMessageSelected(message: MessageItem)
    fun onMessagePlayed(message: MessageItem, tts: Boolean)
    fun onMessageProgress(message: MessageItem, position: Int)
    fun onMessagePaused(message: MessageItem)
    fun onMessageStopped(message: MessageItem)
    fun onMessageCompleted(message: MessageItem)
}
