package history

import app.flags.ObserverHost
import app.history5.RetentionPolicy2

/**
 * Ties the history retention policy to the app's start: once the app hands in its external
 * configuration, the policy's periodic enforcement is started.
 */
class HistoryRetentionIntegration(private val policy: RetentionPolicy2) {
    /** The external configuration that the app was started with; null when it has none. */
    var retentionTimer: ObserverHost? = null
        set(value) {
            val first = !started
            field = value
            started = true
            // A forced call with no explicit hours only starts the policy's enforcement timer.
            if (first) {
                policy.deleteMessages(null, true, null)
            }
        }

    private var started = false
}
