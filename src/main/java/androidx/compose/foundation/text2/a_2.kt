package androidx.compose.foundation.text2

import app.clock.DaysTimerImpl
import app.ui.PlaybackBridge

/**
 * The app's timer action (not a class of the Compose library): kind 24 is the days timer, which
 * tells its owner that the next day has started.
 */
class a_2(private val owner: Any, private val kind: Int) : PlaybackBridge.Callback {
    override fun onTick(timestamp: Long) {
        when (kind) {
            24 -> (owner as DaysTimerImpl).onDayStarted()
            else -> throw IllegalStateException("Unknown timer action kind $kind")
        }
    }
}
