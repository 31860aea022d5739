package app.notifications

import app.contacts.ChannelUser
import app.dispatch2.ConfigStore
import app.jobs.NotificationItem
import app.localization.LocalizedStrings

/**
 * Makes the items that message notifications list, and gives the notifiers the settings that
 * shape them.
 */
class NotificationItemFactory(@JvmField val config: ConfigStore, private val kind: Int) {
    fun create(
        type: Int,
        author: ChannelUser?,
        timestamp: Long,
        text: String?,
        locale: LocalizedStrings,
        id: String?
    ): NotificationItem = NotificationItemImpl(type, author, timestamp, text, locale, id)
}
