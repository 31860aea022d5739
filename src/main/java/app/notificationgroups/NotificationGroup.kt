package app.notificationgroups

import android.os.Handler
import android.os.Looper
import app.jobs.NotificationItem

/**
 * Batches the alerts for items of one key: the first item starts a delay, and when it runs out
 * one alert goes off for the whole batch. Each notifier that takes part has an entry; once the
 * last entry is gone the group is dropped without alerting.
 */
class NotificationGroup(
    @JvmField val threshold: Int,
    @JvmField val stats: Stats,
    @JvmField val first: NotificationItem,
    @JvmField val isChannel: Boolean,
    @JvmField val key: GroupKey,
    @JvmField val delay: Long
) {
    /** The alert counters of the groups, shared by all notifiers. */
    interface Stats {
        val groups: MutableMap<GroupKey, NotificationGroup>

        /** Below 1 no alert, 1 an alert at once, larger values batch into a group. */
        fun getGroupThreshold(type: Int, isChannel: Boolean): Int

        fun getDelay(type: Int, isChannel: Boolean): Long

        fun notifyNow(item: NotificationItem, isChannel: Boolean)
    }

    /** The entries of the notifiers in this group, by notifier id. */
    @JvmField
    val entries: MutableMap<String, GroupEntry> = HashMap()

    @JvmField
    var pendingTask: Runnable? = null

    private val handler = Handler(Looper.getMainLooper())

    /** Starts every entry's count over at the threshold. */
    fun reset() {
        for (entry in entries.values) {
            entry.counter = threshold
        }
    }

    /** Alerts for the batch once delayMs have passed, unless the group is dropped first. */
    fun schedule(delayMs: Long) {
        val task = Runnable {
            pendingTask = null
            stats.groups.remove(key)
            if (entries.isNotEmpty()) {
                stats.notifyNow(first, isChannel)
            }
        }
        pendingTask = task
        handler.postDelayed(task, delayMs)
    }

    /** Drops the group and its pending alert once no notifier takes part any more. */
    fun refresh() {
        if (entries.isEmpty()) {
            pendingTask?.let { handler.removeCallbacks(it) }
            pendingTask = null
            stats.groups.remove(key)
        }
    }
}
