package app.plugins2

import android.app.Activity
import app.ui.AppServices
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The plug-ins' notifications (the environment's preferences, a NotificationFactory): it makes
 * status-bar and dialog notifications, which add themselves here when shown and remove themselves
 * when hidden; the count is the number of notifications shown.
 */
class PlugInNotifications : NotificationFactory, NotificationManager2 {
    /** The notifications shown, in the order they were shown; guarded by itself. */
    private val shown = ArrayList<NotificationModel>()
    private val countState = MutableStateFlow(0)

    override val countUpdates: Flow<Int>
        get() = countState

    override val count: Int
        get() = synchronized(shown) { shown.size }

    /** Updates every shown notification and the count. */
    override fun refresh() {
        val current = synchronized(shown) { ArrayList(shown) }
        for (notification in current) {
            (notification as? BaseNotification)?.update()
        }
        countState.value = count
    }

    /** The shown notification whose unique id (a dialog's id) is [id], or null. */
    override fun createNotification(id: String): NotificationModel? =
        synchronized(shown) { shown.firstOrNull { it.uniqueId == id } }

    override fun createNotificationForActivity(context: Activity): NotificationModel =
        PlugInDialogNotification(this, context)

    /** A status-bar notification on the general channel when it plays a sound, else on the status channel. */
    override fun createStatusBarNotification(playSound: Boolean): NotificationModel {
        val controller = AppServices.uiManagerProvider.get()
        val channelId = if (playSound) controller.getGeneralChannelId() else controller.getStatusChannelId()
        return StatusBarNotification(this, channelId)
    }

    override fun addNotification(notification: NotificationModel) {
        synchronized(shown) {
            if (!shown.contains(notification)) shown.add(notification)
            countState.value = shown.size
        }
    }

    override fun removeNotification(notification: NotificationModel) {
        synchronized(shown) {
            shown.remove(notification)
            countState.value = shown.size
        }
    }
}
