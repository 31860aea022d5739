package app.history3

/**
 * Implement this interface to receive the image of a history message that
 * [MessageStore.loadImageData] loads.
 */
interface HistoryImageListener
{
    /**
     * Invoked when the image data of a message is loaded.
     *
     * @param   message     The message item
     * @param   data        The image data, or null when the message has none
     */
    fun onImage(message: MessageItem, data: HistoryImageData?)
}
