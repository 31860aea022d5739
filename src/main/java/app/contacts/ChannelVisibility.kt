package app.contacts

/** How a channel admits users; fromOptions reads the server's option bits. */
enum class ChannelVisibility(private val jsonValue: String) {
    OPEN("open"),
    BROADCAST("broadcast"),
    PROTECTED("protected"),
    PROTECTED_PLUS("protected+");

    /** The channel's "type" as the server's JSON writes it; Channel.readJson reads it back. */
    fun toJsonValue(): String = jsonValue

    companion object {
        /** 64 protected plus, 4 protected, 2 broadcast, else open. */
        @JvmStatic
        fun fromOptions(options: Int): ChannelVisibility = when {
            options and 64 != 0 -> PROTECTED_PLUS
            options and 4 != 0 -> PROTECTED
            options and 2 != 0 -> BROADCAST
            else -> OPEN
        }
    }
}
