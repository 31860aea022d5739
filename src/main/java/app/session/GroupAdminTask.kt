package app.session

import app.channel.Channel
import app.event.ChannelInviteEvent
import app.event.CodeEvent

/**
 * One channel administration job, chosen by [mode]. Modes 4 to 11 and 13 change a user's standing
 * in channel [first] (the user is [second]); mode 0 declines the invitation to channel [second];
 * modes 1 to 3 join channel [first] with the password hash or code in [second]; mode 12 closes a
 * channel list request whose id is [first] and whose error is [second].
 */
class GroupAdminTask(
    @JvmField val session: ChatSession,
    @JvmField val first: String?,
    @JvmField val second: String?,
    @JvmField val mode: Int
) : Runnable {

    override fun run() {
        when (mode) {
            // joinChannel, an invitation's Decline: first is the session id that it was asked in,
            // second the channel.
            0 -> {
                if (first == session.sessionId()) {
                    decline(second)
                }
            }
            // A channel from an invitation, the authorization of a channel and a new password hash
            // all join the channel again with the code as its password hash.
            1, 2, 3 -> join(first, second)
            12 -> {
                if (second.isNullOrEmpty()) {
                    session.logger.info("Channel request $first answered")
                } else {
                    session.logger.error("Channel request $first failed ($second)")
                }
            }
            else -> changeUser(actionOf(mode))
        }
    }

    /**
     * Drops the incoming invitation to the channel from the list, which the invites screen learns
     * (CodeEvent of the invitations' kind), and from the server's (its invite_list).
     */
    private fun decline(channelName: String?) {
        if (channelName.isNullOrEmpty()) return
        val list = session.getContactRepository()
        val invite = synchronized(list.invites) { list.invites.firstOrNull { it is ChannelInviteEvent && it.title.equals(channelName, ignoreCase = true) } } as ChannelInviteEvent? ?: return
        session.removeIncomingInvitation(channelName)
        session.sessionProvider.get().getContactsStore().post(CodeEvent(invite.getCount()))
        val request = XmppRequest.createEditList(session.sessionProvider.get(), "invite_list", null, listOf(invite))
        request.send(session.callbackExecutor) {
            if (request.failed) session.logger.error("Failed to decline the invitation to channel $channelName (${request.errorMessage})")
        }
    }

    /** Sends add_contact for the channel, with the password hash when there is one. */
    private fun join(channelName: String?, passhash: String?) {
        if (channelName.isNullOrEmpty()) return
        val request = AddContactRequest(session.sessionProvider.get())
        request.name = channelName
        request.isChannel = true
        request.passhash = passhash
        session.logger.info("Joining channel $channelName")
        request.send(session.callbackExecutor) {
            if (request.failed) {
                session.logger.error("Failed to join channel $channelName (${request.errorMessage})")
            } else {
                session.updateChannels()
            }
        }
    }

    /** Sends the channel action for user [second] in the channel named [first]. */
    private fun changeUser(action: Int) {
        val user = second
        if (first.isNullOrEmpty() || user.isNullOrEmpty()) return
        val channel: Channel = session.getContactRepository().findChannel(first) ?: return
        val request = FavoriteRequest(session.sessionProvider.get(), channel, action, user)
        request.send(session.callbackExecutor) {
            // The request's flag stays set until the server accepted the action.
            if (request.flag) {
                session.logger.error("Channel action $action for $user in $channel failed (${request.errorMessage})")
            } else {
                session.logger.info("Channel action $action done for $user in $channel")
                // The channel's own lists of admins (its member names), moderators (its admins), gagged
                // and blocked users and a listed member's role bits change at once.
                when (action) {
                    2 -> channel.unblockUser(user)
                    3 -> channel.removeMember(user)
                    4 -> channel.removeAdmin(user)
                    5 -> channel.kickUser(user)
                    6 -> channel.removeUser(user)
                    7, 8 -> channel.findMember(user)?.setTrusted(action == 7)
                    10 -> channel.demoteUser(user)
                    // The channel's users come again without the kicked user (as the page loads them), and the page lists them.
                    11 -> {
                        channel.setLoadingUsers(true)
                        session.updateChannel(true, channel)
                    }
                }
                session.updateChannels()
                // The role lists reload on the change (event 85, as MuteBlockTask tells a gag and a block).
                eventCodeOf(action)?.let { session.dispatch(app.event.ErrorDetailEvent(it, channel.name, user)) }
            }
        }
    }

    companion object {
        /**
         * The FavoriteRequest action of each user mode: 11 add_trusted, 6 remove_trusted,
         * 9 add_moderator, 13 remove_moderator, 8 add_admin, 5 remove_admin, 7 channel_unmute,
         * 4 channel_kick and 10 channel_unblock.
         */
        @JvmStatic
        fun actionOf(mode: Int): Int = when (mode) {
            11 -> 7
            6 -> 8
            9 -> 3
            13 -> 4
            8 -> 5
            5 -> 6
            7 -> 10
            4 -> 11
            10 -> 2
            else -> throw IllegalArgumentException("Unknown channel action mode $mode")
        }

        /**
         * The ErrorDetailEvent code of a FavoriteRequest action, as ChannelAdminUserListActivity
         * reads it: 2 unblocked, 3 and 4 trusted added and removed, 5 and 6 moderator, 7 and 8
         * admin, 10 ungagged; null for a kick.
         */
        private fun eventCodeOf(action: Int): Int? = when (action) {
            2 -> 2
            7 -> 3
            8 -> 4
            3 -> 5
            4 -> 6
            5 -> 7
            6 -> 8
            10 -> 10
            else -> null
        }
    }
}
