package app.session

/** Keeps the conversation that is on screen now; null while none is. */
class Conversations {
    @Volatile
    private var current: Conversation? = null

    fun current(): Conversation? = current

    fun setCurrent(conversation: Conversation?) {
        current = conversation
    }
}
