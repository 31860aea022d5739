/*
 * Turns notification action intents into app effects: opening the main screen in a new task,
 * selecting a talk target, switching presence status, or starting and ending a voice message.
 * handleAction dispatches on the intent's action string and reports whether it recognized it,
 * fetching each service from its provider and casting it at the moment of use. The talk and
 * message actions rebuild their target from extras through resolveChannelTarget, which reads the
 * keys that putChannelExtras writes. No field is changed here; the only shared state is the
 * injected services.
 */
package app.notifications

import android.content.Context
import android.content.Intent
import app.account2.ButtonType
import app.account3.AccountSupplier
import app.analytics.KeyedAnalyticsSink
import app.analytics.MutableEvent
import app.analytics.WrappedEvent
import app.channel.RoleFunctionEntry
import app.contacts.ChannelEntry
import app.contacts.ChannelNavigator
import app.core.SessionStateHolder
import app.inject.Provider2
import app.messages.VoiceController
import app.ui.AppController
import app.ui.BusyStateSource
import app.ui.LogSink
import app.ui.SignInManager
import app.ui.TalkStartReason
import client.SelectionSource

/**
 * Handles intents dispatched from notification actions. The receiver's context is no activity, so
 * the screens that they open start in a new task.
 */
class NotificationActionHandler2(
    @JvmField val appContext: Context,
    @JvmField val logger: LogSink,
    @JvmField val signInManager: SignInManager,
    @JvmField val uiManagerProvider: Provider2<*>,
    @JvmField val onlineStatus: BusyStateSource,
    @JvmField val analyticsProvider: Provider2<*>,
    @JvmField val contactSelectorProvider: Provider2<*>,
    @JvmField val messageManagerProvider: Provider2<*>,
    @JvmField val activeAccountProvider: Provider2<*>,
) {
    /**
     * Returns false for an intent with no action or an unrecognized one, and true for every known
     * action, even when nothing visible happens, such as a talk action while signed out.
     */
    fun handleAction(context: Context, intent: Intent): Boolean {
        val action = intent.action ?: return false
        when (action) {
            "com.seldezo.openApp" -> {
                // Only this branch leaves out CLEAR_TOP and does not copy the incoming extras, so
                // the main screen opens with no destination from the notification.
                val settingsIntent = (uiManagerProvider.get() as AppController).getMainIntent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(settingsIntent)
                return true
            }
            "com.seldezo.openUsersScreen" -> {
                val settingsIntent = (uiManagerProvider.get() as AppController).getMainIntent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                settingsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                // Copies the notification intent's extras onto the main intent, so the main screen
                // receives the same keys that came with this action.
                settingsIntent.putExtras(intent)
                context.startActivity(settingsIntent)
                return true
            }
            "com.seldezo.openChannelsScreen" -> {
                val settingsIntent = (uiManagerProvider.get() as AppController).getMainIntent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                settingsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                settingsIntent.putExtras(intent)
                context.startActivity(settingsIntent)
                return true
            }
            "com.seldezo.openTrialSubscriptionScreen" -> {
                val settingsIntent = (uiManagerProvider.get() as AppController).getMainIntent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                settingsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                settingsIntent.putExtras(intent)
                context.startActivity(settingsIntent)
                return true
            }
            "com.seldezo.openTalkScreen" -> {
                // Nothing starts unless sign-in needs SSO or an account exists, but the action
                // still counts as handled.
                if (signInManager.isSsoRequired() || signInManager.hasAccounts()) {
                    val target = resolveChannelTarget(intent)
                    // The selection is set before the activity starts; with no resolvable target
                    // the main screen still opens, just without the talk extras below.
                    if (target != null) {
                        (contactSelectorProvider.get() as ChannelNavigator).setSelectedContact(
                            target.ownerContact,
                            target.channelName,
                            target.getChannelUser(),
                            TalkStartReason.PushNotification
                        )
                    }
                    val settingsIntent = (uiManagerProvider.get() as AppController).getMainIntent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    settingsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    // The main screen opens the target's talk page from these extras, whichever page it showed.
                    if (target != null) {
                        settingsIntent.putExtra("com.seldezo.openTalkScreen", true).putExtra("com.seldezo.id", target.ownerContact?.getId())
                    }
                    context.startActivity(settingsIntent)
                }
                return true
            }
            "com.seldezo.toggleStatus" -> {
                // A nonzero value comes only from the busy state source, which is read when no
                // sign-in is busy and registration or SSO is pending; in every other case the
                // value is 0.
                val isOffline = if (!signInManager.isBusy() && (signInManager.isRegistering() || signInManager.isSsoRequired())) {
                    onlineStatus.getBusyState()
                } else {
                    0
                }
                // With 0 no status is changed; presence is only refreshed, and not even that when
                // SSO is required.
                if (isOffline == 0) {
                    if (!signInManager.isSsoRequired()) {
                        signInManager.refreshStatus()
                    }
                    return true
                }
                // Status codes: 2 = available, 3 = busy
                val status: Int
                val solo: Boolean
                // Example: a busy state of 2 with no workflow running gives updateStatus(2, true),
                // reported as "solo"; with a workflow running it gives (3, false), reported as
                // "busy"; any other nonzero state, such as 1, gives (2, false), reported as
                // "available".
                if (isOffline == 2) {
                    if (signInManager.isWorkflowRunning()) {
                        status = 3
                        solo = false
                    } else {
                        status = 2
                        solo = true
                    }
                } else {
                    status = 2
                    solo = false
                }
                signInManager.updateStatus(status, solo)
                // The event records the notification as the method and a type derived from the
                // same status and solo flag that were just sent.
                val event = MutableEvent("status_changed", 0)
                event.addProperty2("method", "notification")
                event.addProperty2(
                    "type",
                    when (status) {
                        0 -> "offline"
                        2 -> if (solo) "solo" else "available"
                        3 -> "busy"
                        else -> ""
                    }
                )
                (analyticsProvider.get() as KeyedAnalyticsSink).sendEvent(WrappedEvent(event, 1))
                // The same SSO check as in the zero case decides whether presence is refreshed
                // after the update.
                if (!signInManager.isSsoRequired()) {
                    signInManager.refreshStatus()
                }
                return true
            }
            "com.seldezo.toggleMessage" -> {
                val manager = messageManagerProvider.get() as VoiceController
                // A message in progress makes this action end it; otherwise a session is requested
                // for the notification button, and only when the extras resolve to a known
                // contact.
                if (manager.getCurrentMessage() != null) {
                    logger.info("Message end (notification, toggle)")
                    manager.releaseSession()
                } else {
                    logger.info("Message begin (notification, toggle)")
                    val target = resolveChannelTarget(intent)
                    if (target != null) {
                        manager.getSessionForButton(
                            ButtonType.Notification,
                            null,
                            target.ownerContact,
                            target.channelName,
                            target.getChannelUser()
                        )
                    }
                }
                return true
            }
        }
        return false
    }

    /** The call and talk actions that ProxyActivity receives, handled as the notification's. */
    fun handleCallIntent(context: Context, intent: Intent): Boolean = handleAction(context, intent)

    /**
     * Returns null when no account is active or when the directory has no group or user under the
     * name extra. The channel flag picks a group lookup over a user lookup, and the roles extra
     * defaults to 0.
     */
    fun resolveChannelTarget(intent: Intent): SessionStateHolder? {
        val account = (activeAccountProvider.get() as AccountSupplier).invoke() ?: return null
        val directory = account.contactRepository
        val name = intent.getStringExtra("com.seldezo.name")
        val contact = if (intent.getBooleanExtra("com.seldezo.channel", false)) {
            directory.findGroup(name)
        } else {
            directory.findUserByName(name)
        } ?: return null
        val channelUser = intent.getStringExtra("com.seldezo.channelUser")
        val level = intent.getIntExtra("com.seldezo.channelUserRoles", 0)
        // A role entry is built only for a nonempty channel user name, so a null or empty extra
        // leaves the selection without a user.
        val roleEntry = if (!channelUser.isNullOrEmpty()) RoleFunctionEntry(level, channelUser, null) else null
        // The same selection as SessionStateHolder(contact, subchannel, user), which takes only a
        // ChannelUserBase.
        return SessionStateHolder().apply {
            // The subchannel extra may be null and is passed through as is.
            select(contact, intent.getStringExtra("com.seldezo.subchannel"), roleEntry, SelectionSource.None)
        }
    }

    companion object {
        /** Stores the channel identity of the entry in the intent's extras. */
        @JvmStatic
        fun putChannelExtras(intent: Intent, channelEntry: ChannelEntry?) {
            // A null entry, or one without an owner contact, leaves the intent untouched.
            if (channelEntry == null) {
                return
            }
            val contact = channelEntry.getOwnerContact() ?: return
            intent.putExtra("com.seldezo.name", contact.name)
            // The channel flag is the contact's isInitialized value; resolveChannelTarget uses it
            // to choose findGroup over findUserByName.
            intent.putExtra("com.seldezo.channel", contact.isInitialized)
            // The subchannel key holds the entry's channel name and the channelUser key holds its
            // subchannel; resolveChannelTarget reads them back under the same keys.
            intent.putExtra("com.seldezo.subchannel", channelEntry.getChannelName())
            intent.putExtra("com.seldezo.channelUser", channelEntry.getSubchannel())
            // The roles extra is the channel user's status code, or 0 when there is no user, which
            // matches the default that resolveChannelTarget reads.
            intent.putExtra("com.seldezo.channelUserRoles", channelEntry.getChannelUser()?.getStatusCode() ?: 0)
        }
    }
}
