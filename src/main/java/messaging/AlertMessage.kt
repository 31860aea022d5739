package messaging

/**
 * An alert from a user or a channel, as the alert handler reads it.
 */
interface AlertMessage : Message {
    /** The server's id of the alert; 0 when it has none. */
    val id: Long

    /** The alert's text. */
    val text: String?

    /** The alert's place in the channel's sequence; 0 when it has none. */
    fun sequence(): Long

    /** The display name of the author in a channel, if known. */
    fun authorName(): String?

    /** The extra data that the server sent with the alert, if any. */
    fun metadata(): String?
}
