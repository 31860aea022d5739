/*
 * Supplies notification code with the app's state: sign-in flags, counts, the active contact and
 * username, and PendingIntents that open the app, toggle status, open the talk screen or toggle
 * messages. Most values are read on each access from the sign-in manager, UI manager, config and
 * providers, whose results are cast to the expected types. The intents are cached in private
 * fields. The per-contact intents are rebuilt when the requested contact differs from the stored
 * one. shouldNotify and shouldShowSignInNotification combine these flags into yes/no decisions.
 */
package app.jobs

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import app.account3.AccountSupplier
import app.channel.Channel
import app.channel.ChatUser
import app.contacts.ChannelEntry
import app.contacts.ChannelNavigator
import app.contacts.Contact
import app.core.SessionStateHolder
import app.dispatch2.ConfigStore
import app.history.HistoryStore
import app.kotlin_result.AppUtils
import app.localization.LocalizedStrings
import app.messages.ServiceClient
import app.messages.VoiceController
import app.notifications.NotificationActionHandler2
import app.profile.AvatarRenderer
import app.profile.MapFeatures
import app.ui.BusyStateSource
import app.ui.ContactNameFormatter
import app.ui.SignInManager
import app.ui.UiManager
import com.seldezo.ui.ProxyActivity
import com.seldezo.ui.ServiceFactory2
import com.seldezo.ui.notifications.NotificationIconReceiver
import tg.ImageLoaderProvider

class DefaultNotificationEnvironment(
    override val context: Context,
    private val profileImageHelperFactory: ServiceFactory2,
    override val config: ConfigStore,
    override val languageManager: LocalizedStrings,
    override val uiManager: UiManager,
    override val signInManager: SignInManager,
    private val onlineStatus: BusyStateSource,
    private val activeAccount: AccountSupplier,
    private val selectedContactProvider: le.e_2<*>,
    private val messageEnvironmentProvider: le.e_2<*>,
    private val messageManagerProvider: le.e_2<*>,
    private val recentsProvider: le.e_2<*>,
    private val contactInvitationNotificationManagerProvider: le.e_2<*>,
    private val activeAccountProvider: le.e_2<*>,
    private val displayNamesProvider: le.e_2<*>,
    private val helper: NotificationActionHandler2,
) : NotificationEnvironment {
    /**
     * The navigator's selection wins when it is valid. Otherwise the current contact from recents
     * is wrapped in a SessionStateHolder with null extras, and null is returned when neither
     * exists.
     */
    override val activeContact: ChannelEntry?
        get() {
            val contact = (selectedContactProvider.get() as ChannelNavigator).selectionState
            if (contact.isValid()) return contact
            recents.getCurrentContact()?.let { return SessionStateHolder(it, null, null) }
            return null
        }

    override val status: Int
        get() {
            // The busy state is reported only when SSO is required and is 0 otherwise.
            return if (signInManager.isSsoRequired()) onlineStatus.getBusyState() else 0
        }

    override val recents: HistoryStore
        get() = recentsProvider.get() as HistoryStore

    override val recentsFlow: ImageLoaderProvider<AvatarRenderer>
        get() = profileImageHelperFactory as ImageLoaderProvider<AvatarRenderer>

    override val isSignedIn: Boolean
        get() = signInManager.isRegistering()

    override val isConnected: Boolean
        get() = signInManager.isConnected()

    override val contactList: MapFeatures
        get() = uiManager.getAlertsStore()

    override val username: String?
        get() {
            // The account's username is returned only while registering, connected or logged in.
            // Otherwise null is returned even when an account exists.
            return if ((signInManager.isRegistering() || signInManager.isConnected()
                        || signInManager.isLoggedIn)
            ) {
                activeAccount.invoke()?.username
            } else {
                null
            }
        }

    override val isInTalkScreen: Boolean
        get() = uiManager.isTalkScreenInForeground()

    override val isConnecting: Boolean
        get() = signInManager.isConnecting

    override val messageManager: VoiceController
        get() = messageManagerProvider.get() as VoiceController

    override val unreadCount: Int
        get() {
            // Requires login, required SSO and both invitation flags, and returns 0 if any is
            // missing.
            if (signInManager.isLoggedIn && signInManager.isSsoRequired()) {
                if (config.getContactInvitationsEnabled().value && config.getInvitationCountEnabled().value) {
                    return (contactInvitationNotificationManagerProvider.get() as app.notification.ContactInvitationNotificationManager).count
                }
            }
            return 0
        }

    override val settings: ContactNameFormatter
        get() = displayNamesProvider.get() as ContactNameFormatter

    override val notificationCount: Int
        get() {
            // Reads the same invitation count as unreadCount with fewer conditions: login and the
            // invitations flag are enough, and SSO and the count flag are not checked.
            return if (signInManager.isLoggedIn && config.getContactInvitationsEnabled().value) {
                (contactInvitationNotificationManagerProvider.get() as app.notification.ContactInvitationNotificationManager).count
            } else {
                0
            }
        }

    override val content: String?
        get() = uiManager.getUsername()

    override val openAppIntent: PendingIntent?
        get() {
            // Built on the first access and returned as is afterwards, even if isUseLaunchIntent
            // changes later.
            cachedOpenAppIntent?.let { return cachedOpenAppIntent }
            val intent = if (uiManager.isUseLaunchIntent()) {
                context.packageManager.getLaunchIntentForPackage(context.packageName)
            } else {
                Intent("com.seldezo.openApp", null).setClassName(helper.appContext, ProxyActivity::class.java.name)
            }
            // Request code 0. Each intent in this class uses its own code: 1 toggle status, 2
            // toggle message, 3 talk screen.
            cachedOpenAppIntent = PendingIntent.getActivity(
                context,
                0,
                intent,
                0xC000000
            )
            return cachedOpenAppIntent
        }

    override val toggleStatusIntent: PendingIntent?
        get() {
            // Cached on first access like openAppIntent and never rebuilt afterwards.
            cachedToggleStatusIntent?.let { return cachedToggleStatusIntent }
            val intent = Intent("com.seldezo.toggleStatus", null).setClassName(
                helper.appContext,
                NotificationIconReceiver::class.java.name
            )
            cachedToggleStatusIntent = PendingIntent.getBroadcast(
                context,
                1,
                intent,
                0xC000000
            )
            return cachedToggleStatusIntent
        }

    override fun getTalkScreenIntent(contact: ChannelEntry?): PendingIntent? {
        // The cache is kept only while sameContact matches the stored contact. Two calls for the
        // same contact return one PendingIntent, and a different contact rebuilds it and
        // overwrites both fields.
        talkScreenIntent?.let { if (SessionStateHolder.sameContact(talkScreenContact, contact)) return talkScreenIntent }
        val intent = Intent("com.seldezo.openTalkScreen", null).setClassName(
            helper.appContext,
            ProxyActivity::class.java.name
        )
        NotificationActionHandler2.putChannelExtras(intent, contact)
        talkScreenIntent = PendingIntent.getActivity(context, 3, intent, 201326592)
        // The parent of the contact, not the contact itself, is stored as the cache key.
        talkScreenContact = contact?.getParent()
        return talkScreenIntent
    }

    override fun getContentIntent(contact: ChannelEntry?): PendingIntent? {
        // The toggle-message broadcast is used when online or below SDK 31. Offline on SDK 31 or
        // later, a null contact gets openAppIntent and any other contact gets the talk-screen
        // intent.
        return if (uiManager.isOnline() || Build.VERSION.SDK_INT < 31) {
            toggleMessageIntent?.let { if (SessionStateHolder.sameContact(lastContact, contact)) return toggleMessageIntent }
            // The key is updated before the intent is built. This cache is separate from the
            // talk-screen cache.
            lastContact = contact?.getParent()
            val intent = Intent("com.seldezo.toggleMessage", null).setClassName(helper.appContext, NotificationIconReceiver::class.java.name)
            NotificationActionHandler2.putChannelExtras(intent, contact)
            toggleMessageIntent = PendingIntent.getBroadcast(
                context,
                2,
                intent,
                201326592
            )
            toggleMessageIntent
        } else if (contact == null) openAppIntent else getTalkScreenIntent(contact)
    }

    override val messageCount: Int
        get() {
            if (signInManager.isLoggedIn) {
                // A missing account or missing stats gives 0.
                return activeAccount.invoke()?.getMessageStats()?.getPendingTotal() ?: 0
            }
            return 0
        }

    override val pendingMessageCount: Int
        get() {
            if (signInManager.isLoggedIn && signInManager.isSsoRequired()) {
                // Unlike messageCount, this also needs required SSO and the unread-count config
                // flag.
                if (!config.getUnreadCountEnabled().value) return 0
                return activeAccount.invoke()?.getMessageStats()?.getUnreadCount() ?: 0
            }
            return 0
        }

    override fun shouldNotify(contact: Contact?): Boolean {
        if (contact == null) return false
        val messageManager = (messageManagerProvider.get() as VoiceController).getCurrentSessionOrNull()
        // Needs a current session in which the contact is blocked and the session is recent. Only
        // handset contacts of type 1 or 3 use it.
        val isRecent = messageManager != null && messageManager.isContactBlocked(contact) && messageManager.isRecent()
        // The contact must be a handset or sendable through the service client, with SSO required
        // or a login. Type 0 then passes unless it is a ChatUser awaiting auth. Types other than
        // 0, 1 and 3, and non-handset types 1 and 3, pass at once. Handset types 1 and 3 fail when
        // the Channel should notify or is muted, or isRecent holds. Type 0 and handset types 1 and
        // 3 pass only when needsAudioWorkaround is true. For example, type 2 returns true, and a
        // muted handset channel of type 1 returns false.
        if ((signInManager.isSsoRequired() || signInManager.isLoggedIn) && (contact.isHandset() || (messageEnvironmentProvider.get() as ServiceClient).canSendTo(contact, false))) {
            val type = contact.type
            if (type != 0) {
                if (type != 1 && type != 3) return true
                if (!(contact.isHandset())) return true
                val channel = contact as? Channel
                if (channel != null && channel.shouldNotify()) return false
                if (channel != null && channel.isMuted) return false
                if (isRecent) return false
                if (!AppUtils.needsAudioWorkaround()) return false
                return true
            } else {
                val user = contact as? ChatUser
                if (user != null && user.awaitingAuth) return false
                if (!AppUtils.needsAudioWorkaround()) return false
                return true
            }
        }
        return false
    }

    override fun shouldShowSignInNotification(): Boolean {
        if (uiManager.isDebug()) return false;
        // Outside debug builds, true only while logged in, neither registering nor connected, and
        // with autostart off. For example, logged in and connected gives false.
        return !(signInManager.isRegistering() || signInManager.isConnected() || !signInManager.isLoggedIn) && !config.getAutostart().value;
    }

    /**
     * Nothing in this class clears these caches, so they last as long as the object.
     */
    private var cachedOpenAppIntent: PendingIntent? = null
    private var cachedToggleStatusIntent: PendingIntent? = null
    private var toggleMessageIntent: PendingIntent? = null
    private var lastContact: ChannelEntry? = null
    private var talkScreenIntent: PendingIntent? = null
    private var talkScreenContact: ChannelEntry? = null
}
