package app.tasks

import app.history5.HistoryRetentionPolicy

/** Timer callback of the history retention policy: deletes old history, then schedules the next run. */
class TaskCallback(@JvmField val policy: HistoryRetentionPolicy, @JvmField val kind: Int) : Runnable {
    override fun run() {
        policy.deleteMessages(null, false, null)
        policy.scheduleEnforcement()
    }
}
