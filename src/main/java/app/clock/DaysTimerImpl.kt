package app.clock

import kotlinx.coroutines.Job
import app.coroutines.ScopeUtils
import app.coroutines.scope.UiDispatcher
import app.functions.Callback
import app.ui.CallOptions
import app.ui.PlaybackBridge

class DaysTimerImpl(private val time: TimeSource, private val powerManager: PlaybackBridge) :
    DaysTimer {
    private var callback: Callback? = null
    private var timerId: Long = 0
    private var job: Job? = null
    private var scheduledTime: Long = 0

    private val scope = ScopeUtils(UiDispatcher.dispatcher)

    override fun start(daysLeft: Int, startTime: Long, cb: Callback) {
        // Negative input cancels any scheduled run instead of scheduling a new one.
        if (daysLeft < 0 || startTime < 0) {
            stop()
            return
        }

        val time = this.time.elapsedRealtime()
        // E.g. 30 hours after startTime is day 2, and the timer fires 18 hours from now, at the
        // start of day 3.
        val diff = time - startTime

        // Number of the current day since startTime, the first day being 1.
        val daysFull = (diff + DAY_MS) / DAY_MS

        // Past the last day: cancel the timer.
        if (daysFull > daysLeft) {
            stop()
            return
        }

        // Compute the time difference between the beginning of the next day and now. This will be
        // the timer period.
        val timerPeriod = (DAY_MS * daysFull) - diff
        val nextTime = time + timerPeriod
        // A repeat call for the same boundary keeps the existing task, and the new cb is not
        // stored.
        if (nextTime == scheduledTime) {
            // The timer is already scheduled.
            return
        }

        scheduledTime = nextTime
        if (timerId != 0L) {
            // There is a task scheduled already. Cancel it.
            powerManager.hasPending(timerId)
            timerId = 0
        }

        this.callback = cb
        val action = androidx.compose.foundation.text2.a_2(this, 24)
        this.timerId = powerManager.scheduleWithOptions(timerPeriod, action, "days timer", CallOptions.UI)
    }

    /**
     * Runs when the scheduled day boundary is reached: the timer is done, so the next start()
     * schedules a new one, and the callback is told.
     */
    fun onDayStarted() {
        timerId = 0
        scheduledTime = 0
        callback?.invoke()
    }

    override fun stop() {
        callback = null
        // With no task scheduled, only the callback is cleared.
        if (timerId == 0L) {
            return
        }

        if (job != null) {
            job?.cancel(null)
        }
        job = null
        scheduledTime = 0
        powerManager.hasPending(timerId)
        timerId = 0
    }

    companion object {
        /**
         * 86,400,000 ms in one day.
         */
        private const val DAY_MS = (24 * 3600 * 1000).toLong()
    }
}
