package app.contacts

/** The admission type of a channel conversation, as the channel settings offer it. */
enum class ConversationComparator {
    OPEN,
    BROADCAST,
    PROTECTED,
    PROTECTED_PLUS;

    companion object {
        /** The type with the given code; an unknown code is OPEN. */
        @JvmStatic
        fun typeOf(code: Int): ConversationComparator = values().getOrElse(code) { OPEN }
    }
}
