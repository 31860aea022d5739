/*
 * Keeps the pending notification items of one conversation (a user, or a group when isChannel is
 * set) for one account and renders them as a single system notification through a reused builder.
 * addNotification hands an alert to the shared usage stats, either posting it at once or joining a
 * group keyed by type and channel flag that fires after a delay; removeEntries takes this
 * notifier's id back out of those groups. updateNotification is the render path: with no pending
 * items it hides the notification, releases the avatar renderer and clears group entries;
 * otherwise it builds the avatar, title, inbox lines, icons and tap and dismiss intents, then
 * shows the notification. Callers set pendingMessages, lastNotifyTime, hasAlert and
 * isRichNotification, and these are read at the next updateNotification.
 */
package app.notifications

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.RemoteException
import app.account.RefCountedSource
import app.account3.AccountManager2
import app.channel.ChatUser
import app.contacts.Contact
import app.core.SessionStateHolder
import app.core3.ParseUtils
import app.crypto.CryptoEngine
import app.geom.DebugLog
import app.imagecache.ResourceNode
import app.jobs.NotificationItem
import app.messages.VoiceController
import app.notificationgroups.GroupEntry
import app.notificationgroups.GroupKey
import app.notificationgroups.NotificationGroup
import app.profile.AvatarRenderer
import app.resources.Dimens
import app.ui.AppServices
import app.ui.DrawableIds
import app.ui.ResourceIds
import app.ui.UiManager
import com.seldezo.ui.AvatarImageManager
import com.seldezo.ui.ProxyActivity
import com.seldezo.ui.ServiceFactory2
import com.seldezo.ui.UiHelpers
import com.seldezo.ui.notifications.NotificationIconReceiver
import io.michaelrocks.libphonenumber.android.metadata.source.a_2
import io.valnetra.d_2
import kotlin.reflect.d0_2
import le.e_2
import java.util.concurrent.ConcurrentLinkedQueue

// MessageNotifier show notifications for a single contact.
class MessageNotifier(
    private val username: String, // Contact username
    private val isChannel: Boolean, // Is a channel
    private val connectChannel: Boolean,
    private val accountId: String, // Account ID
    private val textFormatter: SessionStateHolder,
    private val connection: VoiceController?,
    private val groupStore: NotificationCoordinator,
    private val notificationId: String,
    private val context: Context,
    private val settings: UiManager,
    private val profileImageHelperFactory: ServiceFactory2,
    private val notificationSettings: NotificationItemFactory,
    notificationChannel: String,
    private val actionHandler: NotificationActionHandler,
    private val accounts: e_2<AccountManager2>,
) {
    /**
     * Copy of isChannel, passed as the channel flag when looking up group thresholds and building
     * group keys.
     */
    private val isActive: Boolean = isChannel
    /**
     * Obtained from profileImageHelperFactory only when profile pictures are shown; released and
     * set to null when pictures are turned off or no items remain.
     */
    private var iconHandle: AvatarRenderer? = null
    /**
     * One builder is reused by every update, so fields left unset in a later update keep their
     * earlier values.
     */
    private val builder = BaseNotification.createInstance(context, 0, notificationChannel)
    /**
     * Concurrent queue, because updateNotification reads its size and iterates it; the inbox lines
     * are also built while holding the queue's monitor.
     */
    val pendingMessages = ConcurrentLinkedQueue<NotificationItem>()
    // Last notification timestamp
    var lastNotifyTime: Long = 0
    // Use the alert icon instead of the text icon
    var hasAlert = false
    // Use the generic notification icon; tapping does not open the history screen
    var isRichNotification = false

    // Clears all pending items and removes the notification.
    fun clear() {
        // Group entries are removed and the queue emptied before updateNotification(null), so that
        // call takes the empty branch and hides the notification.
        this.removeEntries()
        this.pendingMessages.clear()
        this.lastNotifyTime = 0
        this.updateNotification(null)
    }

    // Get notification Contact
    fun getContact(): Contact? {
        // Returns null when d0_2.h or its contact list is missing.
        val contacts = d0_2.h?.getContactList() ?: return null
        val isChannel = this.isChannel
        val accountId = this.accountId
        val username = this.username
        val current = d0_2.h?.accountManager?.getCurrent()
        // For the current account, the contact is looked up directly by group or user name; for
        // any other account it is found through that account and mapped to its equivalent in the
        // current list.
        if (current != null && current.id == accountId) {
            return if (isChannel) contacts.findGroup(username) else contacts.findUserByName(username)
        }
        val accountManager = accounts.get()
        return contacts.getEquivalent(accountManager.get(accountId)?.findContact(username, isChannel))
    }

    // Schedules the alert for a notification unless the connection's speaker is on.
    fun addNotification(notif: NotificationItem) {
        val connection = this.connection
        // Nothing is scheduled while a connection exists and its speaker is on.
        if (connection == null || !connection.isSpeakerOn()) {
            val stats = this.groupStore.getUsageStats()
            val id = this.notificationId
            val type = notif.type
            val isActive = this.isActive
            // A threshold below 1 drops the alert, exactly 1 posts it at once, and 2 or more puts
            // it into a delayed group; for example, threshold 3 creates or reuses the group for
            // this type and channel flag.
            val groupCount = stats.getGroupThreshold(type, isActive)
            if (groupCount >= 1) {
                if (groupCount == 1) {
                    stats.notifyNow(notif, isActive)
                }
                else {
                    val type = notif.type
                    val groupKey = GroupKey().also {
                        it.type = type
                        it.isChannel = isActive
                    }
                    // Each key gets its group once, built with the threshold and the type's delay;
                    // later alerts with the same key reuse it.
                    var group = stats.groups[groupKey]
                    if (group == null) {
                        group = NotificationGroup(
                            groupCount, stats, notif, isActive, groupKey,
                            stats.getDelay(notif.type, isActive)
                        )
                        stats.groups[groupKey] = group
                    }
                    // Entries are keyed by notificationId, so a second alert from this notifier
                    // replaces its entry instead of adding one; the counter starts at the group's
                    // threshold.
                    val entry = GroupEntry()
                    entry.counter = group.threshold
                    group.entries[id] = entry
                    // A group that already has a pending task keeps its timer, so several alerts
                    // within the delay lead to a single scheduled run.
                    if (group.pendingTask == null) {
                        group.reset()
                        group.schedule(group.delay)
                    }
                }
            }
        }
    }

    // Remove all entries for current message notifier ID.
    fun removeEntries() {
        val usageStats = this.groupStore.getUsageStats()
        val id = this.notificationId

        // Matching groups are collected before any is changed, so entry removal and refresh() run
        // after the loop over usageStats.groups; the list stays null when no group holds this id.
        var toRemove: ArrayList<NotificationGroup>? = null
        for (group in usageStats.groups.values) {
            if (group.entries.containsKey(id)) {
                if (toRemove == null) {
                    toRemove = ArrayList()
                }
                toRemove.add(group)
            }
        }
        if (toRemove != null) {
            for (group in toRemove) {
                group.entries.remove(id)
                group.refresh()
            }
        }
    }

    // Update the state of this notifier and build a notification.
    fun updateNotification(uncachedIcon: ResourceNode?) {
        var image: ResourceNode? = uncachedIcon

        // Empty branch: resets the timestamp and alert flag, hides the notification, drops the
        // renderer and group entries, and ignores uncachedIcon.
        if (this.pendingMessages.size < 1) {
            val logger = AppServices.logger
            DebugLog.log("(NOTIFICATION) No items remain for ", this.getContact()?.name, ", removing notification", logger)
            this.lastNotifyTime = 0
            this.hasAlert = false
            this.pendingMessages.clear()
            this.builder.hide()
            this.iconHandle?.release()
            this.iconHandle = null
            this.removeEntries()
            return
        }

        uncachedIcon?.next

        // Several different senders in a private conversation share one generated avatar.
        var isGroupNotification = false
        // Only with the conversation-avatar setting on: the first item with non-empty content is
        // the reference, and if its sender is a private ChatUser the flag is set when any item has
        // different non-empty content; for example, "hi" and "hi" leave it false, while "hi" and
        // "ok" set it.
        if (notificationSettings.config.getUseConversationAvatar().value as Boolean) {
            val firstItem = this.pendingMessages.firstOrNull { !it.message?.getContent().isNullOrEmpty() }
            val message = firstItem?.message
            if (message != null) {
                val sender = message.getContact()
                if (sender is ChatUser && sender.isPrivate() && !this.pendingMessages.isEmpty()) {
                    isGroupNotification = this.pendingMessages.any {
                        val content = it.message?.getContent()
                        !content.isNullOrEmpty() && content != message.getContent()
                    }
                }
            }
        }

        // A supplied image is kept unless this is a group notification; with no contact the image
        // becomes null.
        if (image == null || isGroupNotification) {
            val contact = this.getContact()
            val alertsStore = this.settings.getAlertsStore()
            if (contact != null) {
                // Group notifications get an avatar made from the name, and contacts with profile
                // pictures off get a contact avatar; both become a circular bitmap at the
                // notification icon size, keeping the source image's key and version.
                if (isGroupNotification || !alertsStore.showProfilePictures) {
                    val img = if (isGroupNotification) {
                        AvatarImageManager.createAvatarFromName(
                            contact.name, contact.type, true, false
                        )
                    }
                    else {
                        AvatarImageManager.createContactAvatar(contact, true)
                    }

                    val imageSize: Int = UiHelpers.getAppDimensionPixels(Dimens.notification_icon_size)
                    image = RefCountedSource(
                        a_2(AvatarImageManager.imageToCircularBitmap(img, imageSize, true, 0.0f, 0.0f)),
                        img.key, img.version
                    )
                }
                else {
                    val showPictures = this.settings.getAlertsStore().showProfilePictures
                    // The renderer is created once while pictures are shown; if none exists,
                    // createAvatar is not called and the image stays null.
                    if (showPictures && this.iconHandle == null) {
                        val handle = this.profileImageHelperFactory.get() as AvatarRenderer?
                        this.iconHandle = handle
                        handle?.setImageSize(a_2(this, 14), UiHelpers.getAppDimensionPixels(Dimens.notification_icon_size))
                    }
                    else if (!showPictures) {
                        this.iconHandle?.release()
                        this.iconHandle = null
                    }

                    image = this.iconHandle?.createAvatar(contact, true, true, 0.0f, 0.0f)
                }
            }
            else {
                image = null
            }
        }

        // The first item that has a message supplies the message used for the title.
        var firstWithMessage: NotificationItem? = null
        for (item in this.pendingMessages) {
            if (item.message != null) {
                firstWithMessage = item
                break
            }
        }

        // Falls back to the raw username when no display text is produced.
        val text2 = this.textFormatter.constructNotificationTitleDisplayName(this.username, firstWithMessage?.message, isGroupNotification).getDisplayText() ?: this.username

        val languageManager = AppServices.languageManager
        val textWithPlaceholder = languageManager.getString("x_sent_you_a_message")

        // Every %name% in the localized string is replaced by the title; with a string "%name%
        // sent you a message" and a title "Sales", the ticker reads "Sales sent you a message".
        val text = ParseUtils.replaceAll(textWithPlaceholder, NAME_PLACEHOLDER, text2)

        this.builder.ticker = text
        // A single item gives 0, and two or more give the count; for example, 3 items give 3.
        val badgeCount = if (this.pendingMessages.size < 2) 0 else this.pendingMessages.size

        this.builder.number = badgeCount
        // The rich flag takes precedence, then the alert flag, and otherwise the text icon is
        // used.
        val smallIcon = if (this.isRichNotification) {
            DrawableIds.ic_notification
        }
        else {
            if (this.hasAlert)
                DrawableIds.ic_alert
            else
                DrawableIds.ic_text
        }

        this.builder.smallIcon = smallIcon

        val appContext = AppServices.appContext!!
        val resources = appContext.getResources()

        this.builder.lightColor = resources.getColor(ResourceIds.ic_orange_light)
        this.builder.lightOnMs = 2000
        this.builder.lightOffMs = 500
        this.builder.timestamp = this.lastNotifyTime

        var inboxLines: ArrayList<Any?>? = null

        // One line per item, with the contact looked up again for each item; if the queue is empty
        // by now the lines stay null.
        synchronized(this.pendingMessages) {
            for (item in this.pendingMessages) {
                val lines = inboxLines ?: ArrayList<Any?>()
                inboxLines = lines

                val contactName = this.getContact()?.name
                val isInitialized: Boolean = this.getContact()?.isInitialized ?: false

                lines.add(item.formatTitle(contactName, isInitialized, this.textFormatter, isGroupNotification))
            }
        }

        this.builder.lines = inboxLines

        val username = this.username
        val accountId = this.accountId
        val isDebug = this.actionHandler.uiManagerProvider.get().isDebug()
        val isChannel = this.isChannel
        val handlerContext = this.actionHandler.context

        val launchIntent: Intent
        // In debug the package launch intent carries contact_name and is_channel, or an empty
        // Intent is used when there is none; otherwise an explicit intent to ProxyActivity carries
        // the action that NotificationActionHandler.handleIntent treats as a tap.
        if (isDebug) {
            val packageIntent = handlerContext.getPackageManager().getLaunchIntentForPackage(handlerContext.getPackageName())
            if (packageIntent != null) {
                packageIntent.putExtra("contact_name", username)
                packageIntent.putExtra("is_channel", isChannel)
            }
            launchIntent = packageIntent ?: Intent()
        }
        else {
            launchIntent = Intent("com.seldezo.activateNotification", null)
            launchIntent.setClassName(handlerContext, ProxyActivity::class.java.getName())
            launchIntent.putExtra("com.seldezo.name", username)
            launchIntent.putExtra("com.seldezo.channel", isChannel)
            launchIntent.putExtra("com.seldezo.accountId", accountId)
            launchIntent.putExtra("com.seldezo.connectChannel", this.connectChannel)
            // Rich notifications do not ask for the history screen.
            launchIntent.putExtra("com.seldezo.openHistoryScreen", !this.isRichNotification)
        }

        val contentIntent = try {
            // Each PendingIntent gets a request code from the crypto provider's nextInt(); on
            // Android, PendingIntents that differ in request code are treated as separate ones.
            PendingIntent.getActivity(this.context, (AppServices.cryptoProvider.get() as CryptoEngine).nextInt(), launchIntent, 1140850688)
        } catch (e: RemoteException) {
            null
        }
        this.builder.contentIntent = contentIntent

        val contactId = this.getContact()?.getId()
        // The dismiss broadcast carries the name, channel, accountId and id extras that
        // handleIntent's delete branch reads; the id is null when no contact is found.
        val deleteIntent = Intent("com.seldezo.deleteNotification", null)
        deleteIntent.setClassName(this.actionHandler.context, NotificationIconReceiver::class.java.getName())
        deleteIntent.putExtra("com.seldezo.name", username)
        deleteIntent.putExtra("com.seldezo.channel", isChannel)
        deleteIntent.putExtra("com.seldezo.accountId", accountId)
        deleteIntent.putExtra("com.seldezo.id", contactId)

        val pendingDeleteIntent = try {
            PendingIntent.getBroadcast(
                this.context, (AppServices.cryptoProvider.get() as CryptoEngine).nextInt(), deleteIntent, 1140850688
            )
        } catch (e: RemoteException) {
            null
        }

        this.builder.deleteIntent = pendingDeleteIntent
        this.builder.title = text2

        var summary: String? = null
        // The summary stays null when accountId no longer resolves to an account.
        val account = this.accounts.get().get(this.accountId)
        if (account != null) {
            summary = d_2.w(account.username) as String?
        }

        this.builder.summary = summary
        val notification = this.builder
        notification.image?.parent

        // The image is set after every other field, just before the notification is shown.
        notification.image = image
        image?.next
        this.builder.show()
        image?.parent
    }

    private companion object {
        /* Name placeholder string */
        private const val NAME_PLACEHOLDER = "%name%"
    }
}
