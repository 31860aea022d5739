package app.messages2

import app.timer2.BackgroundTimer

import com.seldezo.ui.WrappedStorage
import com.google.android.material.search.NewsBotParts

/**
 * Mode 1 only reschedules. Mode 0 and every other mode, including the 2 it schedules, sync
 * immediately.
 */
class NewsReloadTask(val owner: WrappedStorage, val mode: Int) : Runnable {
    override fun run() {
        when (mode) {
            0 -> owner.syncNews()
            1 -> { // Schedules another news reload in 24 hours
                // Nothing is scheduled while the flag is false, so the daily cycle stops there.
                if (owner.flag) {
                    run {
                        // Throws ClassCastException if owner.owner is not NewsBotParts or its j is not a
                        // BackgroundTimer.
                        val timer = (owner.owner as NewsBotParts).j as BackgroundTimer
                        // 24 * 60 * 60 * 1000 = 86,400,000 ms. The follow-up runs in mode 2, so it
                        // syncs rather than rescheduling again.
                        timer.schedule(24 * 60 * 60 * 1000L, NewsReloadTask(owner, 2), "reload news")
                    }
                }
            }
            else -> owner.syncNews()
        }
    }
}
