/*
 * Picks the names in a full user list that are absent from an online list, keeping their order and
 * duplicates. Each picked name is wrapped as a ChatUser.
 */
package app.channelflow

import app.channel.ChatUser

object OfflineUsers : Function2<List<String>, List<String>, List<ChatUser>>{
    private fun offlineUsers(allUsers: List<String>, onlineUsers: List<String>): List<ChatUser> {
            return allUsers
                .filterNot { onlineUsers.contains(it) }
                .map { ChatUser(it) }
    }
    override fun invoke(p1: List<String>, p2: List<String>): List<ChatUser> {
            return offlineUsers(p1, p2)
    }

}
