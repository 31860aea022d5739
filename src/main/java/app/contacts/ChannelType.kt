package app.contacts

/** How a channel admits users, from the option bits of the server's channel list. */
enum class ChannelType {
    OPEN,
    BROADCAST,
    PROTECTED,
    PROTECTED_PLUS
}
