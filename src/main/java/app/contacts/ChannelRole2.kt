package app.contacts

/**
 * The channel roles, each with its status-code bit. An owner is never muted; a moderator is
 * neither muted nor an admin; an admin is neither muted nor a moderator (ChannelUserImpl applies
 * these rules when a role is given).
 */
enum class ChannelRole2(private val bit: Int) : ChannelRole {
    ROLE_OWNER(0x01),
    ROLE_ADMIN(0x02),
    ROLE_MUTED(0x40),
    ROLE_MODER(0x80),
    ROLE_TRUST(0x100);

    override fun c(): Int = bit
}
