/*
 * Declares what notification code reads from the app: context and managers, counts, sign-in and
 * screen flags, the active contact and username, the PendingIntents that notification taps fire,
 * and the decisions whether to notify or show a sign-in notification. The per-contact intent
 * methods accept a null contact. statusText is the only member with a body, and it is derived from
 * status.
 */
package app.jobs

import android.app.PendingIntent
import android.content.Context
import app.contacts.ChannelEntry
import app.contacts.Contact
import app.dispatch2.ConfigStore
import app.history.HistoryStore
import app.localization.LocalizedStrings
import app.messages.VoiceController
import app.profile.AvatarRenderer
import app.profile.MapFeatures
import app.ui.ContactNameFormatter
import app.ui.SignInManager
import app.ui.UiManager
import tg.ImageLoaderProvider

interface NotificationEnvironment {
    val context: Context

    val uiManager: UiManager

    val config: ConfigStore

    val recents: HistoryStore?

    val recentsFlow: ImageLoaderProvider<AvatarRenderer>

    val contactList: MapFeatures

    val signInManager: SignInManager

    val languageManager: LocalizedStrings?

    val messageManager: VoiceController?

    val unreadCount: Int

    val settings: ContactNameFormatter

    val content: String?

    val notificationCount: Int

    val activeContact: ChannelEntry?

    val isConnected: Boolean

    val isSignedIn: Boolean

    val isInTalkScreen: Boolean

    val messageCount: Int

    val pendingMessageCount: Int

    /**
     * statusText turns this code into text through the language manager.
     */
    val status: Int

    /** The text of [status] in the user's language; null without a language manager. */
    val statusText: String?
        get() = languageManager?.getStatusText(status)

    val isConnecting: Boolean

    val openAppIntent: PendingIntent?

    fun getTalkScreenIntent(contact: ChannelEntry?): PendingIntent?

    val toggleStatusIntent: PendingIntent?

    fun getContentIntent(contact: ChannelEntry?): PendingIntent?

    fun shouldShowSignInNotification(): Boolean

    fun shouldNotify(contact: Contact?): Boolean

    val username: String?
}
