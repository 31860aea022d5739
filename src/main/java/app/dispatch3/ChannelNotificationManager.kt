/*
 * Builds and updates per-channel status-bar notifications from channel updates. onChannelUpdated
 * finds or creates a channel's notification, sets its tap action and one text line per self-active
 * call, then shows it and stores it under the channel id. createNotification returns nothing while
 * the app is in the foreground. Avatar images arrive later through onImageReady, and
 * onChannelReset hides everything and releases the avatar helper. Changes to the map and the
 * counter happen under the instance lock.
 */
package app.dispatch3

import app.account3.AccountSupplier
import app.calls2.CallChannel
import app.channel2.ChannelListener
import app.clock.ChannelState
import app.contacts.Contact
import app.dispatch2.ConfigStore
import app.dispatch2.DispatchTask
import app.imagecache.ResourceNode
import app.inject.Provider2
import app.lifecycle.AppLifecycleMonitor
import app.localization.LocalizedStrings
import app.messages.LocationMessage
import app.messages.MediaItem
import app.messages.TranslatableItem
import app.messages.VoiceInMessage
import app.plugins2.NotificationAction
import app.plugins2.NotificationFactory
import app.plugins2.NotificationModel
import app.profile.AvatarRenderer
import app.profile.ImageListener
import app.ui.ContactNameFormatter
import app.ui.DimenIds
import app.ui.DrawableIds
import app.ui.UiManager
import com.seldezo.ui.ListViewAdapters

/**
 * Shows one status-bar notification per channel while the user has self-active calls there.
 * activeCount tracks the created notifications that the map holds, and the avatar helper is
 * released when that count drops back to zero.
 */
class ChannelNotificationManager(
    private val plugInNotifications: Provider2<*>,
    private val displayNames: ContactNameFormatter,
    private val languageManager: LocalizedStrings,
    private val profileImageHelper: AvatarRenderer,
    private val config: ConfigStore,
    private val foregroundTracker: AppLifecycleMonitor,
    val uiManager: UiManager,
    val activeAccount: AccountSupplier,
) : ChannelListener,
    ImageListener {

    /**
     * Keyed by channel id; each entry was created, and counted, by createNotification.
     */
    private val notificationsByChannel = HashMap<String, NotificationModel>()
    /**
     * Reset to 0 by onChannelReset; otherwise it moves by one for each notification created or
     * removed.
     */
    private var activeCount: Int = 0

    override fun onImageReady(image: ResourceNode, contact: Contact) {
        // Looks up the map with the contact's id; the image reaches a notification only when that
        // id equals a channel key, and otherwise nothing happens.
        notificationsByChannel[contact.getId()]?.image = image
    }

    override fun onChannelUpdated(channel: CallChannel) {
        val callState = channel.getCallState()
        // Only channels whose call state reports active calls go on; a channel with none returns
        // here and keeps any notification it has.
        if (callState == null || !callState.hasActiveCalls()) return

        synchronized(this) {
            var notification = notificationsByChannel[channel.getId()]
            // Reads the call state again inside the lock and keeps only self-active calls; a null
            // state here gives an empty list.
            val activeCalls = channel.getCallState()
                ?.filterCalls { v -> v.isSelfActive() } ?: emptyList()
            // No self-active calls: the notification is hidden, counted down and leaves the map,
            // so a later update neither counts it down again nor shows it without counting it.
            if (activeCalls.isEmpty()) {
                if (notification == null) return
                notification.setVisible(false)
                notificationsByChannel.remove(channel.getId())
                activeCount--
                if (activeCount == 0) {
                    profileImageHelper.release()
                }
                return
            }

            if (notification == null) {
                // createNotification returns null while the app is in the foreground, so no
                // notification is made or counted then.
                notification = this.createNotification(channel) ?: return
            }

            // A missing display name becomes an empty title.
            val name: String = this.displayNames.getDisplayName(channel) ?: ""

            // Rebuilt on each update, so the tap callback captures the current channel object;
            // tapping runs a DispatchTask for it and dismisses the notification.
            notification.primaryAction = (
                NotificationAction(
                    id = "primary",
                    title = name,
                    subtitle = null,
                    localized = false,
                    dismissOnTap = true,
                    useProxy = true,
                    callback = { DispatchTask(14, this, channel).invoke() },
                )
            )

            val lines = ArrayList<String>()
            // Each self-active call adds one line: the template with %name% replaced by the first
            // message's content, or by the channel name when that is missing, followed by a
            // type-specific suffix.
            for (call in activeCalls) {
                val item = call.getMessages().firstOrNull()
                val callInfoTemplate = this.languageManager.getString("dispatch_notification_call_info")
                val messageText = item?.getContent() ?: call.getChannelName()
                // A TranslatableItem appends its own text; media, voice and location items append
                // a localized label; other types, or no message, append nothing.
                val suffix = when (item) {
                    is TranslatableItem -> item.getText()
                    is MediaItem -> this.languageManager.getString("notification_image_message")
                    is VoiceInMessage -> this.languageManager.getString("notification_audio_message")
                    is LocationMessage -> this.languageManager.getString("notification_location_message")
                    else -> ""
                }
                // A case-sensitive replacement of every %name%. Example: a template "Call from
                // %name%" with channel name Ops gives "Call from Ops" before the suffix.
                val formatted = callInfoTemplate.replace(
                    "%name%",
                    messageText,
                    false,
                )
                lines.add(formatted + suffix)
            }

            // Replaces all lines, so lines for calls that are no longer self-active drop out.
            notification.textLines = lines
            notification.setVisible(true)
            // Re-stores an existing entry; a new notification enters the map here, matching the
            // count already taken in createNotification.
            notificationsByChannel[channel.getId()] = notification
        }
    }

    /**
     * Hides every notification, empties the map and zeroes the count in one locked step, and
     * releases the avatar helper even when the count was already zero.
     */
    override fun onChannelReset() {
        synchronized(this) {
            for (notification in notificationsByChannel.values) {
                notification.setVisible(false)
            }
            notificationsByChannel.clear()
            activeCount = 0
            profileImageHelper.release()
        }
    }

    /**
     * Each non-null result has already raised activeCount. A returned notification that never
     * enters the map keeps the count above zero, so the avatar helper stays unreleased until
     * onChannelReset.
     */
    fun createNotification(channel: CallChannel): NotificationModel? {
        if (this.foregroundTracker.isForeground()) return null

        val factory = this.plugInNotifications.get() as NotificationFactory
        val notification = factory.createStatusBarNotification(true)
        // Passes this ImageListener and the grid27 dimension in pixels to the avatar helper before
        // the avatar is created.
        this.profileImageHelper.setImageSize(this, ListViewAdapters.getDimenPixels(DimenIds.grid27))
        val channelState = (this.config.getSettingBinderA().value as ChannelState).current()
        // The avatar is built from the channel and the current ChannelState read from config.
        val avatar = this.profileImageHelper.createAvatar(channel, channelState, true, 0.0f, 0.0f)
        notification.image = avatar
        notification.iconRes = DrawableIds.ic_text

        // Locks again; when called from onChannelUpdated the lock is already held, and JVM
        // monitors are reentrant.
        synchronized(this) {
            ++activeCount
        }

        return notification
    }
}
