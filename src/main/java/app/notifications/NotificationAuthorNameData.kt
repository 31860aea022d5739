package app.notifications

import app.contacts.ChannelUser

/**
 * The names of a message's author that a notification text is built from: the username and the
 * display name, null for a message without an author.
 */
data class NotificationAuthorNameData(val username: String?, val displayName: String?) {
    companion object {
        @JvmStatic
        fun dataFor(author: ChannelUser?): NotificationAuthorNameData =
            NotificationAuthorNameData(author?.getName(), author?.getDisplayName())
    }
}
