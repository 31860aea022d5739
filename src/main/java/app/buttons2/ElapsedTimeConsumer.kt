/*
 * Measures spans between a kind 0 call (start) and a later call of another kind (end) on a
 * WakeLockMonitor, keeping only spans inside a sliding window. When their total exceeds 216000 ms
 * it sets the bit 128 aspect and schedules a one-shot INACTIVE signal. Every read and write of the
 * tracker's fields holds the tracker's monitor.
 */
package app.buttons2

import android.os.SystemClock
import app.health.BitFlagAspect
import java.util.function.Consumer

class ElapsedTimeConsumer(private val tracker: WakeLockMonitor, private val kind: Int) :
    Consumer<Any?> {
    override fun accept(it: Any?) {
        when (kind) {
            0 -> {
                // -1 means no open span. A second start while a span is open keeps the first start
                // time.
                synchronized(tracker) { if (tracker.pendingId != -1L) return; tracker.pendingId = SystemClock.elapsedRealtime() }
            }
            else -> {
                synchronized(tracker) {
                    if (tracker.pendingId == -1L) return
                    val end = SystemClock.elapsedRealtime()
                    tracker.events += TimeSpan(tracker.pendingId, end)
                    tracker.pendingId = -1L
                    // Only the last three hours are counted.
                    val cutoff = end - 10800000L
                    tracker.events.removeAll { s -> s.end < cutoff }
                    // Example: an end of 20000000 gives a cutoff of 9200000. A span from 9000000
                    // to 9500000 is clipped to start at 9200000 and counts 300000 ms.
                    tracker.events.forEach { s -> if (s.start < cutoff) s.start = cutoff }
                    val total = tracker.events.fold(0) { acc, s -> acc + (s.end - s.start).toInt() }
                    if (total > 216000) {
                        tracker.stateFlow.value = BitFlagAspect(128L, true)
                        // Monitors are reentrant, so taking the same lock again inside the outer
                        // block does not block.
                        synchronized(tracker) {
                            val id = tracker.wakeLockId
                            if (id != -1L) { tracker.powerManager.hasPending(id) }
                            tracker.wakeLockId = tracker.powerManager.scheduleOnce(
                                10800000L,
                                { tracker.onWakeLock(PendingSignal.INACTIVE) },
                                "app connection check reset"
                            )
                        }
                    } else {
                        tracker.stateFlow.value = BitFlagAspect(128L, false)
                    }
                }
            }
        }
    }
}
