package com.seldezo.ui

import android.os.SystemClock
import app.ui.AppServices
import app.ui.PlaybackBridge

/**
 * Work of the recents timer, posted so that it runs on the right thread. Kind 22 starts the timer
 * of a RecentsTimer for the time it has scheduled; kind 21 tells the timer's listener that the
 * last-seen age crossed its next threshold.
 */
class IndexedRunnable(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            22 -> {
                val timer = target as RecentsTimer
                val powerManager = AppServices.powerManagerProvider.get() as PlaybackBridge
                val time = timer.scheduledTime
                // Cancelled or already started after this start was posted.
                if (time == 0L || timer.scheduledId != -1L) {
                    return
                }
                val delay = maxOf(0L, time - SystemClock.elapsedRealtime())
                timer.nextTime = time
                timer.scheduledId = powerManager.scheduleOnce(delay, timer, "recents timer")
            }
            else -> (target as RecentsTimerListener).onRecentsTimerTick()
        }
    }
}
