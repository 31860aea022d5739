package app.messages

/**
 * A sent message as the sign-in task reports it: type 8 messages are logged by their display id.
 */
interface Message {
    val type: Int
    val id: String?

    fun displayId(): String?
}
