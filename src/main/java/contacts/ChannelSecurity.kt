package contacts

/** How a channel is protected; the values are the server's security levels. */
enum class ChannelSecurity(@JvmField val value: Int) {
    NONE(0),
    PROTECTED(1),
    PROTECTED_PLUS(2);

    companion object {
        /** The level for value; an unknown value is NONE. */
        @JvmStatic
        fun fromValue(value: Int): ChannelSecurity = entries.firstOrNull { it.value == value } ?: NONE
    }
}
