package app.scheduling

import android.app.PendingIntent

import app.ui.CallOptions
import app.ui.PlaybackBridge

import kotlinx.coroutines.Job

/**
 * action is a var, so it can be replaced or cleared after construction.
 */
internal class AlarmEntry(
    @JvmField var action: PlaybackBridge.Callback?,
    @JvmField val tag: String?,
    @JvmField val repeating: Boolean,
    @JvmField val type: CallOptions,
    @JvmField val triggerTime: Long,
    @JvmField val intervalMillis: Long
) {
    /**
     * Starts at 0 and is kept separate from triggerTime.
     */
    @JvmField
    var scheduledTime: Long = 0

    @JvmField
    var callback: Job? = null

    @JvmField
    var pendingIntent: PendingIntent? = null
}
