/*
 * Dispatches the controller's three collected flows by kind. Notifier conversations are dismissed
 * with their own notification state, the loading flow's Boolean sets or clears the on-screen
 * contact, and bus chat items switch the on-screen contact. Clearing or switching dismisses the
 * previous contact's conversation as screen-viewed, and setting or switching refreshes the badge.
 */
package app.newconversations

import app.chat.ChatItem
import app.chat.ContactRef
import app.notifications.NotificationState
import java.util.function.Consumer

class ConversationEventHandler(val owner: NewConversationsController, val kind: Int) : Consumer<Any?> {
    override fun accept(value: Any?) {
        when (kind) {
            0 -> {
                val convo = value!! as Conversation
                owner.dismiss(convo.conversationId, convo.notificationState
                    ?: NotificationState.NOTIFICATION_DISMISSED_IN_SYSTEM)
            }
            1 -> {
                val ctrl = owner
                if (!(value as Boolean)) {
                    val id = ctrl.activeContactId
                    if (id != null) {
                        ctrl.dismiss(id, NotificationState.SCREEN_VIEW)
                    }
                    ctrl.activeContactId = null
                } else {
                    ctrl.activeContactId = ctrl.channelNavigator?.selectionState?.ownerContact?.getId()
                    ctrl.updateBadge()
                }
            }
            else -> {
                val item = value!! as ChatItem
                val ctrl = owner
                val ref = item as? ContactRef
                if (ref != null) {
                    val contact = ref.contact
                    val id = ctrl.activeContactId
                    // Nothing happens while no contact is on screen, even when the item names a
                    // contact, so the first contact is only ever set through the loading flow.
                    if (id != null) {
                        ctrl.dismiss(id, NotificationState.SCREEN_VIEW)
                        ctrl.activeContactId = contact?.getId()
                        ctrl.updateBadge()
                    }
                }
            }
        }
    }
}
