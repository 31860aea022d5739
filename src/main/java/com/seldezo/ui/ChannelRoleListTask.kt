package com.seldezo.ui

/**
 * Loads the moderators (list type 3) or administrators (type 4) of the screen's channel, from the
 * channel itself rather than from the server. Names that contain the query (ignoring case) are
 * sorted and handed to the screen's handler as message 3, which pages them.
 */
class ChannelRoleListTask(val activity: ChannelAdminUserListActivity, val query: String) : BackgroundTask("channel roles") {
    override fun run() {
        val channel = activity.currentChannel()
        val all: List<String> = if (channel == null) {
            emptyList()
        } else if (activity.userListType == 3) {
            // The channel keeps its moderators under getAdmins (setBlockedUsers fills it) and its administrators under getMemberNames (setAdmins).
            channel.getAdmins().filterNotNull()
        } else {
            channel.getMemberNames().filterNotNull()
        }
        val names = all.filter { query.isEmpty() || it.contains(query, ignoreCase = true) }
            .sortedWith(String.CASE_INSENSITIVE_ORDER)
        val handler = activity.handler
        handler.sendMessage(handler.obtainMessage(3, names))
    }
}
