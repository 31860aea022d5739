package app.history5

import app.dispatch2.ConfigEntry
import app.dispatch2.EntryObserver

class RetentionPolicyObserver(
    private val policy: HistoryRetentionPolicy
) : EntryObserver {

    private var lastMaxAgeHours: Int = (policy.maxAgeHours.value as Number).toInt()

    override fun onEntryChanged(changedEntry: ConfigEntry<*>) {
        // Fires on any entry change but acts only when the max age differs from the last value
        // seen.
        if ((policy.maxAgeHours.value as Number).toInt() == lastMaxAgeHours) return
        lastMaxAgeHours = (policy.maxAgeHours.value as Number).toInt()
        // Forced, so that a new age starts the enforcement timer when an age of 0, -1 or -2 had
        // stopped it.
        policy.deleteMessages(null, true, null)
    }
}
