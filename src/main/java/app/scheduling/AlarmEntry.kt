package app.scheduling

import android.app.PendingIntent

import app.ui.Dispatcher
import app.ui.PlaybackBridge

import kotlinx.coroutines.Job

/**
 * One timer of the timer service: what it calls on each tick, how it is delivered, its interval
 * and its id. callback is a var, so it can be cleared when the timer is cancelled.
 */
class AlarmEntry(
    @JvmField var callback: PlaybackBridge.Callback?,
    @JvmField val tag: String?,
    @JvmField val repeating: Boolean,
    @JvmField val type: Dispatcher?,
    @JvmField val intervalMillis: Long,
    @JvmField val id: Long
) {
    /**
     * The tick of a repeating timer that is due next; starts at 0.
     */
    @JvmField
    var scheduledTime: Long = 0

    /** The coroutine that delivers the timer in process; one of its two means of cancellation. */
    @JvmField
    var action: Job? = null

    @JvmField
    var pendingIntent: PendingIntent? = null
}
