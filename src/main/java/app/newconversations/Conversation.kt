package app.newconversations

import app.imagecache.ResourceNode
import app.analytics.AnalyticsEventBuilder
import app.clock.Clock
import conversationstate.NotificationState
import app.ui.DisplayNameProvider

/**
 * Collection of received messages that haven't been seen yet + state needed for notifications.
 */
class Conversation

/**
 * Creates a new conversation object.
 */
(
    /**
     * Unique conversation ID value. Can be the same as person's contact ID or something else,
     * specific to a plug-in.
     */
    val conversationId: String,

    /**
     * Messages.
     */
    val messages: ArrayList<ConversationMessage>,

    account: ResourceNode?,

    /**
     * Provider for the person's display name.
     */
    val displayName: DisplayNameProvider
) {

    /**
     * Optional avatar image shown with this conversation's notification.
     */
    var account: ResourceNode? = account

    /**
     * Timestamp when the conversation was created.
     */
    val createdAt: Long = Clock.now()

    /**
     * Current notification state.
     */
    var notificationState: NotificationState? = null

    /**
     * Analytics event describing how the conversation was handled.
     */
    val prefs = AnalyticsEventBuilder("new_convo_dismissed").apply {
        // Defaults kept until a notification control overwrites them: "replay" becomes 1 after
        // Replay, and "system_notif_respond" records which control was tapped.
        addProperty("replay", 0)
        addProperty("system_notif_respond", "not_used")
    }
}
