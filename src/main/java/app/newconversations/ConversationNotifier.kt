/*
 * Keeps one status-bar notification model per conversation ID and fills it from a Conversation's
 * display name and messages. showNotification builds the model on first use, then refreshes its
 * primary action, text lines and image and makes it visible. dismissNotification hides and forgets
 * the model, and dismissing the notification itself leads there too. Button presses record how the
 * conversation was handled in its analytics builder, then navigate, replay, or publish the
 * conversation on the conversations flow when it is ignored. Every access to the map is
 * synchronized on the map.
 */
package app.newconversations

import app.clock.Clock
import app.clock.IntentUtils
import app.ui.AppServices
import com.seldezo.ui.Navigator
import conversationstate.NotificationState
import app.ui.DrawableIds
import kotlinx.coroutines.flow.MutableStateFlow
import localization.LanguageManager
import messages.MessageManager
import messages.ReplayContext
import navigation.NavigationSource
import app.context.Talk
import app.plugins2.NotificationAction
import app.plugins2.NotificationFactory
import app.plugins2.NotificationModel
import app.resources.ColorRes

/**
 * Displays notifications for a new conversation.
 */
@Suppress("unused")
class ConversationNotifier
/**
 * Creates a new notifier.
 * @param internalNotifs Notification factory.
 * @param navigator Screen navigator.
 * @param languageManager Localized strings.
 * @param messageManager Message manager.
 */
(
    private val internalNotifs: NotificationFactory,
    private val navigator: Navigator,
    private val languageManager: LanguageManager,
    private val messageManager: MessageManager
) : ConversationStore
{
    /** With the plug-in environment's strings: their language is their language code. */
    constructor(internalNotifs: NotificationFactory, navigator: Navigator, languageManager: app.localization.LocalizedStrings, messageManager: MessageManager) :
        this(internalNotifs, navigator, object : LanguageManager, app.localization.LocalizedStrings by languageManager {}, messageManager)

    /**
     * Ignored conversations.
     */
    override val conversations = MutableStateFlow<Conversation?>(null)

    /** The running chat session that the notifier works for; null until the session service starts it. */
    val job: app.session.ChatSession? get() = kotlin.reflect.d0_2.h

    /**
     * Whether new-conversation notifications can be turned on; a config observer refreshes it.
     */
    val canEnableState = MutableStateFlow(checkCanEnableNotifications())

    /**
     * Notifications can be turned on only while the system lets the app post them.
     */
    fun checkCanEnableNotifications(): Boolean {
        // Without an application context, notifications count as not allowed.
        val context = AppServices.appContext ?: return false
        return IntentUtils.areNotificationsEnabled(context)
    }

    /**
     * Current notifications by conversation ID.
     */
    private val notifications = HashMap<String, NotificationModel>()

    override fun showNotification(conversation: Conversation) {
        synchronized(notifications) {
            // An existing model is reused, so the buttons built once stay in place. The primary
            // action, text lines and image are replaced on every call.
            val n = notifications[conversation.conversationId] ?: buildNotification(conversation)
            val inviteText = languageManager.getString("new_conversations_notification_title")
                .replace("%name%", conversation.displayName.getDisplayText() ?: "")
            n.primaryAction = NotificationAction("primary", inviteText, null, false, true, true) {
                conversation.prefs.addProperty("system_notif_respond", "notif_cell")
                navigator.navigate(Talk(conversation.conversationId), NavigationSource.NOTIFICATION)
            }
            val items = ArrayList<String>()
            // Each message gives one line with its time. The named item string is used when the
            // sender resolves to text, and the plain item string otherwise.
            for (m in conversation.messages) {
                m.sender
                    ?.getDisplayText()
                    ?.let { sender ->
                        items.add(languageManager.getString("new_conversations_notification_item_with_name")
                            .replace("%time%", Clock.formatTime(Clock.toLocalTime(m.getTimestamp())))
                            .replace("%name%", sender)
                        )
                        // let returns Unit here, which is non-null, so the run branch executes
                        // only when the sender or its display text is null.
                        return@let
                    }
                    ?: run {
                        items.add(languageManager.getString("new_conversations_notification_item")
                            .replace("%time%", Clock.formatTime(Clock.toLocalTime(m.getTimestamp())))
                        )
                        return@run
                    }
            }
            n.textLines = items
            n.image = conversation.account
            n.setVisible(true)
            // The model is stored after being made visible, so a later update or dismissal finds
            // this same model.
            notifications[conversation.conversationId] = n
        }
    }

    // Unknown IDs do nothing. Because the entry is removed, the next showNotification for this ID
    // builds a fresh model.
    override fun dismissNotification(id: String) {
        synchronized(notifications) {
            notifications[id]?.setVisible(false)
            notifications.remove(id)
        }
    }

    /**
     * Build notification.
     */
    private fun buildNotification(a: Conversation): NotificationModel {
        val n = internalNotifs.createStatusBarNotification(true)
        // Routing through dismiss also drops the map entry when the notification is dismissed.
        n.dismissHandler = {
            dismiss(a)
        }

        n.iconRes = DrawableIds.ic_notification
        n.textColor = ColorRes.new_conversations_notification_color

        val actions = ArrayList<NotificationAction>()

        // "Respond" button.
        actions.add(NotificationAction("respond", "new_conversations_respond", null, true, true, true) {
            // Respond and the primary action both open the conversation, but they record different
            // values, respond_btn versus notif_cell.
            a.prefs.addProperty("system_notif_respond", "respond_btn")
            navigator.navigate(Talk(a.conversationId), NavigationSource.NOTIFICATION)
        })

        // "Ignore" button.
        actions.add(NotificationAction("ignore", "new_conversations_ignore", null, true, true, false) {
            // This handler sets the state and emits the conversation on the flow; it does not
            // itself call dismissNotification.
            a.notificationState = NotificationState.NOTIFICATION_IGNORE_BTN
            a.prefs.addProperty("method", "ignore_btn")
            conversations.value = a
        })

        // "Replay" button.
        val recipient = a.conversationId
        // Replay is offered only for IDs the message manager knows. The check runs once, when the
        // model is built, and is not repeated on later updates.
        if (messageManager.isContactIdKnown(recipient)) {
            actions.add(NotificationAction("replay", "new_conversations_replay", null, true, false, false) {
                a.prefs.addProperty("replay", 1)
                messageManager.replay(a.conversationId, ReplayContext.NOTIFICATION)
            })
        }

        n.actions = actions

        return n
    }

    /**
     * Removes a conversation.
     */
    private fun dismiss(a: Conversation) {
        dismissNotification(a.conversationId)
    }
}
