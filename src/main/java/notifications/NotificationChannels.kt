package notifications

import android.content.Context
import android.net.Uri
import androidx.core.app.NotificationChannelGroupCompat
import androidx.core.app.NotificationManagerCompat
import app.notifications.NotificationChannelConfig

/** Creates the app's notification channel groups and channels, with package-prefixed ids. */
object NotificationChannels {
    /** Creates the group [id], or renames it when it exists. */
    @JvmStatic
    fun createGroup(context: Context, id: String, name: String?) {
        val group = NotificationChannelGroupCompat.Builder(NotificationChannelConfig.buildChannelId(context, id))
            .setName(name)
            .build()
        NotificationManagerCompat.from(context).createNotificationChannelGroup(group)
    }

    /** Creates the channel [id] in [group] (see NotificationChannelConfig.createChannel). */
    @JvmStatic
    fun createChannel(
        context: Context, id: String, name: String?, group: String?, importance: Int, sound: Uri?,
        enableLight: Boolean, ledArgb: Int, showBadge: Boolean
    ) {
        NotificationChannelConfig.createChannel(context, id, name, group, importance, sound, enableLight, ledArgb, showBadge)
    }
}
