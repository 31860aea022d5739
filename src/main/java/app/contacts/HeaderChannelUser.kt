package app.contacts

import app.channel.ChannelUserImpl
import app.channel.CompanyInfo

/**
 * A channel user as a message or push header names them: the user name, the full name, the role
 * bits, the flags, the company of a crosslinked sender (its profile) and the user who originally
 * sent a forwarded message. The display name is the full name, or the user name without one.
 */
fun ChannelUser(
    name: String?,
    fullName: String?,
    role: Int,
    flags: Int,
    company: CompanyInfo?,
    originalSender: String?,
): ChannelUser = HeaderChannelUser(name, fullName, role, flags, company, originalSender)

class HeaderChannelUser(
    name: String?,
    @JvmField val fullName: String?,
    private var status: Int,
    @JvmField val flags: Int,
    @JvmField val company: CompanyInfo?,
    @JvmField val originalSender: String?,
) : ChannelUserImpl(name) {
    override fun getStatusCode(): Int = status

    override fun setStatusCode(s: Int) {
        status = s
    }

    override fun getDisplayName(): String? = if (!fullName.isNullOrEmpty()) fullName else name

    override fun getProfile(): ContactInfo? = company
}
