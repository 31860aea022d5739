package transport

import buffer.Cancelable

/**
 * A listener for incoming messages.
 */
interface MessageListener {
    /**
     * Handle an incoming text message.
     * @param text The message text.
     */
    fun onText(text: String)

    /**
     * Binary frames arrive as a Cancelable buffer, not as a byte array.
     */
    fun onBinary(bytes: Cancelable)

    fun onPing(payload: Cancelable)

    fun onPong(payload: Cancelable)

    /**
     * Handle the closing of the connection.
     * @param code The close code.
     * @param reason The close reason.
     */
    fun onClose(code: Int, reason: String)
}
