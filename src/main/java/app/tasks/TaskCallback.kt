package app.tasks

import app.history5.HistoryRetentionPolicy
import app.ui.PlaybackBridge

/** Timer callback of the history retention policy: deletes old history, then schedules the next run. */
class TaskCallback(@JvmField val policy: HistoryRetentionPolicy, @JvmField val kind: Int) : Runnable, PlaybackBridge.Callback {
    override fun onTick(timestamp: Long) = run()

    override fun run() {
        policy.deleteMessages(null, false, null)
        policy.scheduleEnforcement()
    }
}
