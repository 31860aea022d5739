package app.calls2

import app.channel.ChannelUserImpl

/**
 * A caller that is not among the contacts: only the status code, the name and the display name
 * that the call gave. The display name falls back to the name.
 */
class UserStub(private var status: Int, name: String?, private val displayName: String?) : ChannelUserImpl(name) {
    override fun getStatusCode(): Int = status

    override fun setStatusCode(s: Int) {
        status = s
    }

    override fun getDisplayName(): String? = if (!displayName.isNullOrEmpty()) displayName else name
}
