/*
 * Shows a notification model as a status bar notification through a NotificationBuilder.
 * setVisible(true) registers with the manager, creates the builder once with a fresh id, rebuilds
 * it and shows it. Each rebuild first releases the previous broadcast registrations, then
 * registers new ones for the content tap, the delete intent and each action button, and turns them
 * into PendingIntents. Taps run the callback and, for dismiss-on-tap actions, hide the
 * notification and report VIA_SELDEZO.
 */
package app.plugins2

import android.app.PendingIntent
import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import app.notifications.NotificationBuilder
import app.notifications.NotificationConfig
import app.receivers.BroadcastReceiverFilter
import app.ui.AppServices
import com.seldezo.ui.ProxyActivity
import com.seldezo.ui.notifications.NotificationIconReceiver
import java.io.Closeable
import java.lang.ref.SoftReference

class StatusBarNotification(manager: NotificationManager2, statusBarNotificationChannelId: String) :
    BaseNotification() {
    private val channelId: String
    private val managerRef: SoftReference<NotificationManager2>
    /**
     * Created on the first show and kept afterwards, so the notification id stays the same across
     * hide and show.
     */
    private var builder: NotificationBuilder? = null
    private var visible: Boolean
    /**
     * Registrations from the latest rebuild; they are released before each rebuild and on hide.
     */
    private val closeables: MutableList<Closeable>
    private val closeLock: Any

    init {
        visible = false
        closeables = ArrayList<Closeable>()
        closeLock = Object()
        channelId = statusBarNotificationChannelId
        managerRef = SoftReference<NotificationManager2>(manager)
    }

    override fun update() {
        // Releasing first means each rebuild starts from no registrations, and a hidden
        // notification returns right after holding none.
        closeAll()
        if (!visible) {
            return
        }
        // The non-null assertion throws if the app context is unset.
        val context: Context = AppServices.appContext!!
        val notification = builder
        if (notification != null) {
            val titleAction = primaryAction
            // Taken from the primary action's title, translated when localized; null when there is
            // no primary action.
            val title: String?
            if (titleAction != null) {
                title = if (titleAction.localized) {
                    AppServices.languageManager.getString(titleAction.title)
                } else {
                    titleAction.title
                }
            } else {
                title = null
            }
            notification.title = title
            val textAction = primaryAction
            val text: String?
            if (textAction != null) {
                text = if (textAction.localized) {
                    AppServices.languageManager.getString(textAction.title)
                } else {
                    textAction.title
                }
            } else {
                text = null
            }
            notification.text = text
            notification.lines = this.textLines
            notification.useInbox = true
            notification.autoCancel = true
            notification.smallIcon = this.iconRes
            // Release the previously attached image and retain the new one
            val newImage = image
            notification.image?.parent
            notification.image = newImage
            newImage?.next
            // textColor holds a color resource id, resolved here to the actual color value.
            notification.color = ContextCompat.getColor(context, textColor)
            val primary = primaryAction
            if (primary != null) {
                // Proxy actions use ProxyActivity's filter, others NotificationIconReceiver's.
                // register returns a key for the PendingIntent and a Closeable that releases the
                // registration.
                val filter: BroadcastReceiverFilter = getFilter(primary.useProxy)
                val registration = filter.register(
                    makeRequestKey("action", context, notification, ""),
                    { _, _ ->
                        primary.callback.invoke()
                        if (primary.dismissOnTap) {
                            dismiss(DismissalReason.VIA_SELDEZO)
                        }
                        true
                    }
                )
                notification.contentIntent = filter.createPendingIntent(registration.first)
                trackCloseable(registration.second)
            }
            // The delete intent is wired only when a dismissal handler exists, always through
            // NotificationIconReceiver. Clearing the notification then calls dismiss with
            // VIA_SYSTEM.
            if (this.dismissHandler != null) {
                val filter: BroadcastReceiverFilter = getFilter(false)
                val registration = filter.register(
                    makeRequestKey("cancel", context, notification, ""),
                    { _, _ -> dismiss(DismissalReason.VIA_SYSTEM); true }
                )
                notification.deleteIntent = filter.createPendingIntent(registration.first)
                trackCloseable(registration.second)
            }
            val list: MutableList<NotificationCompat.Action> = ArrayList<NotificationCompat.Action>()
            // Uses the actions getter, so titles are already translated. Each key ends with the
            // action id, for example ::other::reply for id reply.
            for (action in this.actions) {
                val filter: BroadcastReceiverFilter = getFilter(action.useProxy)
                val registration = filter.register(
                    makeRequestKey("other", context, notification, action.id),
                    { _, _ ->
                        action.callback.invoke()
                        if (action.dismissOnTap) {
                            dismiss(DismissalReason.VIA_SELDEZO)
                        }
                        true
                    }
                )
                val intent: PendingIntent? = filter.createPendingIntent(registration.first)
                val actionTitle = action.title
                list.add(NotificationCompat.Action(null, actionTitle, intent))
                trackCloseable(registration.second)
            }
            notification.actions = list
        }
    }

    private fun trackCloseable(closeable: Closeable) {
        synchronized(closeables) { closeables.add(closeable) }
    }

    private fun closeAll() {
        synchronized(closeables) {
            for (closeable in closeables) {
                closeable.close()
            }
            closeables.clear()
        }
    }

    override fun isVisible(): Boolean {
        return visible
    }

    /**
     * visible is set before update runs, because update returns early while it is false.
     */
    override fun setVisible(value: Boolean) {
        visible = value
        if (value) {
            val initFrom: NotificationManager2? = managerRef.get()
            initFrom?.addNotification(this)
            synchronized(closeLock) {
                if (builder == null) {
                    val context: Context = AppServices.appContext!!
                    val id: Int
                    // The lock guards the counter shared by all instances. Pre-increment gives the
                    // first builder id 32769 and the next 32770.
                    synchronized(idLock) {
                        id = ++notificationIdCounter
                    }
                    builder = NotificationBuilder.createInstance(context, id, channelId)
                }
            }
            update()
            builder?.show()
        } else {
            // Hiding unregisters, hides the builder and releases the registrations, but keeps the
            // builder for a later show.
            val initFrom2: NotificationManager2? = managerRef.get()
            initFrom2?.removeNotification(this)
            builder?.hide()
            closeAll()
        }
    }

    override fun dismiss(dismissal: DismissalReason) {
        // Hides first, then reports the reason. Dismiss-on-tap callbacks registered in update end
        // up here.
        setVisible(false)
        val dh = this.dismissHandler
        dh?.invoke(dismissal)
    }

    companion object {
        /**
         * Static, so ids are unique across every instance in the process.
         */
        private var notificationIdCounter = 32768
        private val idLock: Any = Object()

        /**
         * Joins package name, class name, notification id, kind and suffix with double colons. For
         * notification 32769 and action id reply, the key ends with ::32769::other::reply.
         */
        fun makeRequestKey(kind: String, context: Context, notification: NotificationBuilder, suffix: String): String {
            return context.packageName + "::" + StatusBarNotification::class.java.getName() + "::" + notification.id + "::" + kind + "::" + suffix
        }

        fun getFilter(proxy: Boolean): BroadcastReceiverFilter {
            return if (proxy) ProxyActivity.filter else NotificationIconReceiver.filter
        }
    }
}
