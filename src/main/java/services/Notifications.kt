package services

import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import java.util.concurrent.atomic.AtomicInteger

/**
 * Posts the app's plain text notifications on a notification channel. Urgent ones are posted
 * with high priority. Each gets an id of its own, and cancelAll takes back all of them.
 */
class Notifications(private val context: Context) {
    private val nextId = AtomicInteger(1000)
    private val shown = ArrayList<Int>()

    fun show(message: String, urgent: Boolean, channelId: String) {
        val builder = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(context.applicationInfo.icon)
            .setContentText(message)
            .setStyle(NotificationCompat.BigTextStyle().bigText(message))
            .setPriority(if (urgent) NotificationCompat.PRIORITY_HIGH else NotificationCompat.PRIORITY_DEFAULT)
            .setAutoCancel(true)
        val id = nextId.getAndIncrement()
        try {
            NotificationManagerCompat.from(context).notify(id, builder.build())
            synchronized(shown) { shown.add(id) }
        } catch (ex: SecurityException) {
            core.Core.logger().exception("(NOTIFICATIONS) Not allowed to post a notification", ex)
        }
    }

    /** Takes back every notification that show posted. */
    fun cancelAll() {
        val ids = synchronized(shown) { ArrayList(shown).also { shown.clear() } }
        val manager = NotificationManagerCompat.from(context)
        for (id in ids) {
            manager.cancel(id)
        }
    }
}
