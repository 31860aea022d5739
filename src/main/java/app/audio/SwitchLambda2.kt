package app.audio

import alerts.AlertPathViewModel
import alerts.CustomSoundInfoHolder
import alerts.CustomSoundItem
import alerts.CustomSoundViewHolder
import android.content.DialogInterface
import android.widget.TextView
import app.account3.Account2
import app.analytics.KeyedAnalyticsSink
import app.analytics2.SessionVerificationExperiments
import app.chat.ChatItem
import app.chat.filter.ShiftManager
import app.clock.Clock
import app.contacts.ButtonChannelNavigator
import app.contacts.Contact
import app.externalconfig.ExportedValues
import app.externalconfig.StoredExportedValue
import app.externalconfig.Tracing
import app.flags.ObservableValue
import app.newconversations.BadgeCountConsumer
import app.newconversations.NewConversationsFeature
import app.notifications.NotificationItemFactory
import app.photo.ImageUtils
import app.plugins2.PlugInEnvironment
import app.resources.Layouts
import app.session.ChatSession
import app.session.ConfigChangeHandler
import app.shifts2.DisconnectedState
import app.store.ConfigStore
import app.util2.AppHelpers
import com.seldezo.R
import com.seldezo.ui.ContactDialogHolder
import com.seldezo.ui.MenuRowAdapter
import com.seldezo.ui.SendLocationActivity
import com.seldezo.ui.Svc
import com.seldezo.ui.UiTaskRunnable
import com.seldezo.ui.ViewUtils

/**
 * Single-argument lambda with two captured values; [kind] selects the behaviour:
 * - 11: while a contact dialog (first) is shown, each sign-in or connection event of the chat
 *   session (second) enables its confirm button exactly while the session is signed in;
 * - 13: the location screen (first) learns whether the contact (second) may get the location
 *   once the offline delay has passed: true asks to send, false tells that it can't and closes;
 * - 14: the user info that the service (first) asked for after a phone verification gives the
 *   analytics properties of the session's network whether the phone and the email are verified;
 * - 17: each description of a sound path (second) is shown by its info row (first) with the path
 *   underlined;
 * - 18: observes a custom sound's resetEnabled for its view holder (first) and item (second);
 *   true shows the delete row, anything else closes it;
 * - 19: collects each contact (first the navigator) whose name starts with a channel number into
 *   the list (second);
 * - 20: each change of an exported value's row (second the value) in the configuration store
 *   (first) is cached by the store and gives the value its external value;
 * - 22: the work page's subtitle (second) shows in red while the trial has expired;
 * - 24: on sign-in, the new-conversations feature (first) builds its conversations for the
 *   environment (second) with its factory, starts them, mirrors their badge count and count into
 *   its own flows, and gives incoming messages the new-conversation alert until stop() resets it;
 * - 25: the profile update of a shift start (first the shift manager, second the account) reports
 *   true once the profile changed: the shift's start time is stored and the start ends connected.
 * Kind 9, the contact dialog of the talk screen, is not written yet: its builder must return the
 * dialog, which this lambda can't; it throws rather than run another kind's work.
 */
class SwitchLambda2(
    val kind: Int,
    val capturedFirst: Any?,
    val capturedSecond: Any?
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (kind) {
            11 -> {
                val item = p1 as ChatItem
                val holder = capturedFirst as ContactDialogHolder
                val session = capturedSecond as ChatSession
                // The sign-in and connection events, as the dialogs of DispatchLambda's kind 15
                // take them: the confirm button acts only while the session is signed in.
                when (item.type) {
                    21, 22, 23, 24, 0, 1, 54 -> if (holder.hasPositiveButton) {
                        holder.alertDialog?.getButton(DialogInterface.BUTTON_POSITIVE)?.isEnabled = session.isSignedIn()
                    }
                }
            }
            13 -> {
                val activity = capturedFirst as SendLocationActivity
                // The answer comes on the session's queue; the confirmation (true) or the sign-in
                // toast (false) is shown on the main thread.
                activity.runOnUiThread(UiTaskRunnable(activity, p1 as Boolean, 9, capturedSecond as Contact))
            }
            14 -> {
                // The experiments of the session's network, with the verified flags of the reply.
                val experiments = p1 as SessionVerificationExperiments
                val service = capturedFirst as Svc
                val client = kotlin.reflect.d0_2.h ?: return
                // The verified phone and email become the analytics user properties of the
                // network that asked, through the client's verification handler; the handler
                // drops them once the client is on another network.
                service.log.info("(SVC) User info loaded: phone verified ${experiments.verifiedPhone}, email verified ${experiments.verifiedEmail}")
                ConfigChangeHandler(client, client.analyticsProvider.get() as KeyedAnalyticsSink, 0).invoke(experiments)
            }
            17 -> {
                val holder = capturedFirst as CustomSoundInfoHolder
                // Each new description is shown with the sound path underlined.
                holder.highlightText(p1 as String?, capturedSecond as AlertPathViewModel)
            }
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
            20 -> {
                // The value's row as the exported-configuration database holds it now; a deleted
                // row is skipped.
                val row = p1 as StoredExportedValue? ?: return
                val store = capturedFirst as ConfigStore
                val value = capturedSecond as ObservableValue<*>
                // findEntry answers from the cache, and ExternalValueUpdater keeps the external
                // value of the entry it finds, so the cache takes the new row first.
                synchronized(store.cache) { store.cache[value.key] = row }
                val type = Tracing.entries.getOrNull(row.valueType) ?: Tracing.NONE
                value.setExternalValue(ExportedValues.parse(type, row.externalValueAsString))
            }
            22 -> {
                val subtitle = capturedSecond as TextView
                // True while the subtitle tells of an expired trial: it then shows in red.
                val attribute = if (p1 == true) R.attr.iconRedColor else android.R.attr.textColorSecondary
                subtitle.setTextColor(ViewUtils.getThemeColor(subtitle.context, attribute))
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
                    // The shift has started: the start screen's model closes its screen on this state,
                    // on the UI thread (the update answers on a worker).
                    manager.notifyState(DisconnectedState.INSTANCE, true, true)
                }
            }
            else -> throw IllegalStateException("No handler of kind $kind")
        }
    }
}
