package channels

import app.channel.ChannelUserImpl

/**
 * A reference to a user by name, such as the author of a message.
 */
open class UserRef(name: String?) : ChannelUserImpl(name) {
    /** True when [other] names this user; names compare ignoring case. */
    fun matchesName(other: String?): Boolean = other != null && other.equals(name, ignoreCase = true)
}
