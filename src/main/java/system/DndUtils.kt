package system

import android.app.NotificationManager
import android.content.Context

/** The device's Do Not Disturb state. */
object DndUtils {
    /** True when Do Not Disturb holds back some or all notifications. */
    @JvmStatic
    fun isDndActive(context: Context): Boolean {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager? ?: return false
        val filter = manager.currentInterruptionFilter
        return filter != NotificationManager.INTERRUPTION_FILTER_ALL &&
            filter != NotificationManager.INTERRUPTION_FILTER_UNKNOWN
    }
}
