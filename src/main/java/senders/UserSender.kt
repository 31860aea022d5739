package senders

import app.channel.CompanyInfo

/**
 * The user who sent a message, as its header names them: user name, full name, role bits, flags,
 * the company of a crosslinked sender and the user who originally sent a forwarded message.
 */
class UserSender(
    @JvmField val name: String,
    @JvmField val fullName: String,
    @JvmField val role: Int,
    @JvmField val flags: Int,
    @JvmField val company: CompanyInfo?,
    @JvmField val originalSender: String,
) {
    /** The full name when the header gave one, else the user name. */
    fun getDisplayName(): String = fullName.ifEmpty { name }

    override fun toString(): String = name
}
