package app.audio

import alerts.CustomSoundItem
import alerts.CustomSoundViewHolder
import app.account3.Account2
import app.chat.filter.ShiftManager
import app.clock.Clock
import app.contacts.ButtonChannelNavigator
import app.contacts.Contact
import app.newconversations.BadgeCountConsumer
import app.newconversations.NewConversationsFeature
import app.notifications.NotificationItemFactory
import app.photo.ImageUtils
import app.plugins2.PlugInEnvironment
import app.resources.Layouts
import app.shifts2.IdleState
import app.util2.AppHelpers
import com.seldezo.ui.MenuRowAdapter

/**
 * Single-argument lambda with two captured values; [kind] selects the behaviour:
 * - 18: observes a custom sound's resetEnabled for its view holder (first) and item (second);
 *   true shows the delete row, anything else closes it;
 * - 19: collects each contact (first the navigator) whose name starts with a channel number into
 *   the list (second);
 * - 24: on sign-in, the new-conversations feature (first) builds its conversations for the
 *   environment (second) with its factory, starts them, mirrors their badge count and count into
 *   its own flows, and gives incoming messages the new-conversation alert until stop() resets it;
 * - 25: the profile update of a shift start (first the shift manager, second the account) reports
 *   true once the profile changed: the shift's start time is stored and the start ends connected.
 * The other kinds that callers name are not written yet: they throw rather than run another
 * kind's work.
 */
class SwitchLambda2(
    val kind: Int,
    val capturedFirst: Any?,
    val capturedSecond: Any?
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (kind) {
            18 -> {
                val holder = capturedFirst as CustomSoundViewHolder
                val item = capturedSecond as CustomSoundItem?
                // A shown row is closed first, so at most one is open for the holder.
                holder.actions?.dismissDialog()
                holder.actions = null
                // Null counts as off.
                if ((p1 as Boolean?) == true) {
                    val actions = MenuRowAdapter(item?.deleteLabel, item)
                    holder.actions = actions
                    actions.show(holder.activity, null, Layouts.menu_check)
                }
            }
            19 -> {
                val contact = p1 as Contact
                @Suppress("UNCHECKED_CAST")
                val contacts = capturedSecond as ArrayList<Contact>
                // Only indexed contacts take part, as ContactIndexMatcher counts them.
                if (ButtonChannelNavigator.parseLeadingNumber(contact.getDisplayName()) != null) {
                    contacts.add(contact)
                }
            }
            24 -> {
                val feature = capturedFirst as NewConversationsFeature
                val environment = capturedSecond as PlugInEnvironment
                val conversations = feature.activity.create(environment, feature.profileImages)
                feature.conversations = conversations
                conversations.start()
                // stop() cancels this scope, which ends both collectors.
                val scope = ImageUtils.createDefaultAppScope()
                feature.scope = scope
                AppHelpers.collectWith(scope, conversations.badgeCountFlow, BadgeCountConsumer(feature, 0))
                AppHelpers.collectWith(scope, conversations.countFlow, BadgeCountConsumer(feature, 1))
                environment.messageQueue.setButtonsListener(NotificationItemFactory(environment.callManager, 0))
            }
            25 -> {
                val manager = capturedFirst as ShiftManager
                val account = capturedSecond as Account2
                // false only marks the end of the update, which a change reported before.
                if (p1 == true) {
                    // The start that getShiftDuration and isPaused read.
                    account.settings.setLong("shift_start", Clock.nowMillis())
                    manager.notifyState(IdleState.CONNECTED, false, true)
                }
            }
            else -> throw IllegalStateException("No handler of kind $kind")
        }
    }
}
