package messaging

import app.contacts.Contact

/**
 * A message that arrived from the server, as the message handlers and filters read it: who it came
 * from, when, and the keys that identify it in the history.
 */
interface Message {
    /** The contact (user or channel) that the message arrived in. */
    fun contact(): Contact

    /** The sender's profile, when the server sent one. */
    fun sender(): Any?

    /** The id that the message has on every device; null or empty when it has none. */
    fun uumid(): String?

    /** When the sender sent it, in milliseconds; 0 when unknown. */
    fun sentTime(): Long

    /** When it was stored on the server, in milliseconds. */
    fun timestamp(): Long

    /** The key of the message in the history. */
    fun messageKey(): String

    /** Whether the app was in the background when it arrived. */
    val background: Boolean

    /** Whether it was kept on the server while the app was offline. */
    fun isOffline(): Boolean
}
