package contacts

/**
 * How a channel is protected, by the code that the channel type spinner's rows store (the
 * channel types' order of app.contacts.ConversationComparator).
 */
enum class ChannelSecurity(@JvmField val value: Int) {
    NONE(0),
    BROADCAST(1),
    PROTECTED(2),
    PROTECTED_PLUS(3);

    /** The visibility of a channel that has this level: NONE is an open channel. */
    fun toVisibility(): app.contacts.ChannelVisibility = when (this) {
        NONE -> app.contacts.ChannelVisibility.OPEN
        BROADCAST -> app.contacts.ChannelVisibility.BROADCAST
        PROTECTED -> app.contacts.ChannelVisibility.PROTECTED
        PROTECTED_PLUS -> app.contacts.ChannelVisibility.PROTECTED_PLUS
    }

    companion object {
        /** The level for value; an unknown value is NONE. */
        @JvmStatic
        fun fromValue(value: Int): ChannelSecurity = entries.firstOrNull { it.value == value } ?: NONE
    }
}
