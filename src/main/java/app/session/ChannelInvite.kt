package app.session

import app.chat.ChatItem
import app.chat.ProfileInfo
import app.clock.Comparator2
import app.event.ChannelInviteEvent
import org.json.JSONObject

/**
 * An invitation to a channel, as the contact list keeps it in its invites list: when it was made,
 * the channel, the admin it went through (null when the channel has none) and the invited user.
 * The edit_list request sends [extras] to add it and [details] to remove it.
 */
class ChannelInvite(
    @JvmField val time: Long,
    @JvmField val channel: String?,
    @JvmField val admin: String?,
    @JvmField val user: String?,
    @JvmField val incoming: Boolean,
) : ProfileInfo {

    override val type: Int
        get() = 4

    override fun accept(other: ChatItem) {}

    override val name: String?
        get() = channel

    override val label: String?
        get() = channel

    override val title: String
        get() = channel ?: ""

    override val isActive2: Boolean
        get() = !incoming

    /** The list entry that identifies this invite: the channel and the invited user. */
    override val details: JSONObject
        get() = JSONObject().apply {
            put("channelname", channel)
            put("username", user)
        }

    /** The full entry, with the admin that passes the invite on when there is one. */
    override val extras: JSONObject
        get() = details.apply {
            if (admin != null) put("admin", admin)
            put("ts", time)
        }

    override fun toString(): String = "invite to $channel for $user"

    companion object {
        private fun compareNames(a: String?, b: String?): Int = when {
            a == null -> if (b == null) 0 else -1
            b == null -> 1
            else -> a.compareTo(b, ignoreCase = true)
        }

        private val SORT = object : Comparator2 {
            override fun compare(a: Any?, b: Any?): Int {
                val byChannel = compareNames(nameOf(a), nameOf(b))
                return if (byChannel != 0) byChannel else compareNames(userOf(a), userOf(b))
            }
        }

        private val TRIM = object : Comparator2 {
            override fun compare(a: Any?, b: Any?): Int = timeOf(b).compareTo(timeOf(a))
        }

        private val ACCEPT = object : Comparator2 {
            override fun compare(a: Any?, b: Any?): Int = compareNames(nameOf(a), nameOf(b))
        }

        // The invites list holds the invitations that the user sent (ChannelInvite) and those that
        // reached the user (ChannelInviteEvent, whose name is the user who invited).
        private fun nameOf(item: Any?): String? = when (item) {
            is ChannelInvite -> item.channel
            is ChannelInviteEvent -> item.title
            else -> item as String?
        }

        private fun userOf(item: Any?): String? = if (item is ChannelInvite) item.user else (item as ChannelInviteEvent).name

        private fun timeOf(item: Any?): Long = if (item is ChannelInvite) item.time else (item as ChannelInviteEvent).time

        /** The invites list's order: by channel, then by invited (or inviting) user, both ignoring case. */
        @JvmStatic
        fun sortComparator(): Comparator2 = SORT

        /** Newest first, so a list capped in this order loses its oldest invites. */
        @JvmStatic
        fun trimComparator(): Comparator2 = TRIM

        /** Compares a channel name with an invite's channel, to find the invite to a channel. */
        @JvmStatic
        fun getAcceptAdapter(): Comparator2 = ACCEPT
    }
}
