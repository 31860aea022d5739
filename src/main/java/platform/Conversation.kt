package platform

/** The state of an ongoing exchange, as the parameters that requests made within it add. */
interface Conversation {
    fun parameters(): Map<String, String>
}
