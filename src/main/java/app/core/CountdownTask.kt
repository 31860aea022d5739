/*
 * When the timer fires, passes the configured delay to the optional playback callback's onTick;
 * the base class gets a prefixed name and the counter.
 */
package app.core

import app.core3.LongBox
import app.ui.PlaybackBridge

class CountdownTask(
    name: String,
    counter: LongBox,
    @JvmField val delayMillis: Long,
    @JvmField val callback: PlaybackBridge.Callback?,
) : BaseTimerTask("timer done - $name", counter) {

    override fun doWork() {
        val cb = callback
        if (cb != null) {
            cb.onTick(delayMillis)
        }
    }
}
