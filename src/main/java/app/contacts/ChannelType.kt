package app.contacts

/** How a channel admits users, from the option bits of the server's channel list. */
enum class ChannelType {
    OPEN,
    BROADCAST,
    PROTECTED,
    PROTECTED_PLUS;

    /** The type's code in a channel's JSON ("channelType"). */
    val value: Int get() = ordinal

    companion object {
        /** The type with the given code; an unknown code is OPEN. */
        @JvmStatic
        fun fromValue(code: Int): ChannelType = entries.getOrElse(code) { OPEN }
    }
}
