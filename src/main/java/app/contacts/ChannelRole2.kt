package app.contacts

/**
 * The channel roles, each with its status-code bit as ChannelUserImpl reads it (a member's "r" in
 * the users list): the trusted bit 0x40 is isMuted, which the member sheet reads for Trust, and
 * the gagged bit 0x100 is isVerified. An owner is never trusted; a moderator is neither trusted
 * nor an admin; an admin is neither trusted nor a moderator (ChannelUserImpl applies these rules
 * when a role is given).
 */
enum class ChannelRole2(private val bit: Int) : ChannelRole {
    ROLE_OWNER(0x01),
    ROLE_ADMIN(0x02),
    ROLE_MUTED(0x100),
    ROLE_MODER(0x80),
    ROLE_TRUST(0x40);

    override fun c(): Int = bit
}
