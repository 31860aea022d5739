/*
 * Sliding-window event counter that subclasses turn into a health flag. recordEvent stores a
 * timestamp and prunes those older than windowMillis. It then calls restrict when at least
 * threshold remain, and otherwise relax unless restrictOnly is set. Each event also schedules a
 * one-shot alarm on powerManager after windowMillis, and onTick relaxes only for the latest alarm,
 * so a quiet window clears the flag. stop drops the alarm id and clears the history.
 */
package app.buttons2

import android.os.SystemClock
import app.health.BitFlagAspect
import app.health.StateHolder
import app.ui.PlaybackBridge

abstract class HealthMonitor(
    private val powerManager: PlaybackBridge,
    private val threshold: Int,
    private val windowMillis: Long,
    aspect: BitFlagAspect,
    restrictOnly: Boolean,
    role: Int
) : StateHolder(aspect), PlaybackBridge.Callback {

    private val eventTimes: ArrayList<Long>
    private val resetDelayMillis: Long
    private val restrictOnly: Boolean
    private var resetAlarmId: Long

    init {
        this.eventTimes = java.util.ArrayList<Long>()
        this.resetAlarmId = -1L
        this.resetDelayMillis = windowMillis
        // Bit 32 of role forces restrictOnly off: role 48 gives false, while role 16 keeps the
        // passed value.
        this.restrictOnly = if ((role and 32) != 0) false else restrictOnly
    }

    abstract fun relax()
    abstract fun restrict()

    // Restricts once at least [threshold] events fall within the last [windowMillis].
    fun recordEvent() {
        val now = SystemClock.elapsedRealtime()
        synchronized(eventTimes) {
            eventTimes.add(now)

            if (resetDelayMillis > 0L) {
                // The lock order here is eventTimes, then this. onTick and stop take only this, so
                // nesting these locks the other way round could deadlock.
                synchronized(this) {
                    if (resetAlarmId != -1L) {
                        powerManager.hasPending(resetAlarmId)
                    }
                    resetAlarmId = powerManager.scheduleOnce(
                        resetDelayMillis,
                        this,
                        "app health reset"
                    )
                }
            }

            val cutoff = SystemClock.elapsedRealtime() - windowMillis
            // Pruning stops at the first timestamp inside the window, treating index 0 as the
            // oldest.
            while (eventTimes.isNotEmpty() && eventTimes[0] < cutoff) {
                eventTimes.removeAt(0)
            }

            val count = eventTimes.size
            // Example: with threshold 5 and a 30-minute window, a fifth event within 30 minutes of
            // the first restricts.
            if (count >= threshold) {
                restrict()
            } else if (!restrictOnly) {
                relax()
            }
        }
    }

    override fun onTick(alarmId: Long) {
        synchronized(this) {
            // Once recordEvent has rescheduled, an older alarm id no longer matches, so only the
            // latest alarm relaxes.
            if (resetAlarmId == alarmId) {
                resetAlarmId = -1L
                relax()
            }
        }
    }

    override fun stop() {
        synchronized(this) {
            if (this.resetAlarmId != -1L) {
                this.powerManager.hasPending(this.resetAlarmId)
                this.resetAlarmId = -1L
            }
        }
        synchronized(this.eventTimes) { this.eventTimes.clear() }
    }
}
