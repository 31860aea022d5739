package contacts

/** How a channel is protected; the values are the server's security levels. */
enum class ChannelSecurity(@JvmField val value: Int) {
    NONE(0),
    PROTECTED(1),
    PROTECTED_PLUS(2);

    /** The visibility of a channel that has this level: NONE is an open channel. */
    fun toVisibility(): app.contacts.ChannelVisibility = when (this) {
        NONE -> app.contacts.ChannelVisibility.OPEN
        PROTECTED -> app.contacts.ChannelVisibility.PROTECTED
        PROTECTED_PLUS -> app.contacts.ChannelVisibility.PROTECTED_PLUS
    }

    companion object {
        /** The level for value; an unknown value is NONE. */
        @JvmStatic
        fun fromValue(value: Int): ChannelSecurity = entries.firstOrNull { it.value == value } ?: NONE
    }
}
