package app.notifications

import app.contacts.ChannelUser
import app.dispatch2.ConfigStore
import app.jobs.NotificationItem
import app.localization.LocalizedStrings
import app.messages.VoiceInMessage
import app.ui.Alert
import app.ui.AlertConfig
import app.ui.AlertConfigs
import app.ui.AlertProvider
import app.ui.BaseConfig
import app.ui.NoteLength

/**
 * Makes the items that message notifications list, and gives the notifiers the settings that
 * shape them. As the alert settings of incoming messages, kind 0 gives each message the
 * new-conversation alert, and any other kind keeps the settings of the providers before it.
 */
class NotificationItemFactory(@JvmField val config: ConfigStore, private val kind: Int) : AlertProvider<VoiceInMessage> {
    fun create(
        type: Int,
        author: ChannelUser?,
        timestamp: Long,
        text: String?,
        locale: LocalizedStrings,
        id: String?
    ): NotificationItem = NotificationItemImpl(type, author, timestamp, text, locale, id)

    /**
     * The new-conversation alert: its sound switch and file and its vibration as the settings hold
     * them (-1 none, 1 short, 3 staccato, any other value rapid, as the vibration action sets them).
     */
    override fun getAlertSettings(item: VoiceInMessage): BaseConfig? {
        if (kind != 0) return AlertConfigs.DEFAULT
        val vibration = config.getNewConversationVibration().value as Int
        val style = when (vibration) {
            -1 -> NoteLength.NONE
            1 -> NoteLength.SHORT
            3 -> NoteLength.STACCATO
            else -> NoteLength.RAPID
        }
        return AlertConfig(
            Alert(config.getNewConversationAlertSound(), style != NoteLength.NONE, config.getFileNewConversationAlert(), style)
        )
    }
}
