package app.timer2

import app.clock.UiRunner
import app.core3.ParseUtils
import app.core3.Scheduler
import app.log.AppLog
import app.ui.AppServices

/**
 * A basic timer class that's based on the app's power manager.
 */
abstract class PowerManagedTimer : Scheduler {

    protected abstract val runner: UiRunner

    /**
     * The last scheduled timeout in milliseconds, not a clock reading; stop() resets it to 0.
     */
    final override fun currentTime(): Long = synchronized(lock) { timeout }

    private var timeout: Long = 0

    /**
     * Schedules a new timer task with the given timeout.
     */
    override fun schedule(
        timeoutMs: Long,
        callback: Runnable,
        name: String?
    ) {
        // Holding the lock across scheduling keeps two concurrent calls from both seeing -1 and
        // scheduling twice.
        synchronized(lock) {
            // -1 means no task; a schedule call while one is pending is logged and ignored, not
            // replaced.
            if (timerId != -1L) {
                val message =
                    "An attempt to start a running timer"
                AppLog.logDebug(message)
                ParseUtils.logCrashMessage(message)
                return
            }

            this.timeout = timeoutMs

            val host = AppServices.powerManager
            val runner = runner
            val timer = TimerCallback(this, callback, runner)
            timerId = host.schedule(timeoutMs, timer, name)
        }
    }

    /**
     * Returns `true` if a timer task is running.
     */
    override fun isRunning(): Boolean = synchronized(lock) {
        timerId != -1L
    }


    /**
     * Interrupts a timer task.
     */
    override fun stop() {
        synchronized(lock) {
            // Stopping an idle timer does nothing.
            if (timerId == -1L) {
                return
            }

            // hasPending cancels the pending timer (see PowerManager.cancel).
            AppServices.powerManager.hasPending(timerId)
            timerId = -1L
            timeout = 0L
        }
    }

    /** Called by [TimerCallback] when the task fires: the timer is idle again. */
    internal fun onFired() = synchronized(lock) { timerId = -1L; timeout = 0L }

    /**
     * The id of the scheduled timer task.
     */
    private var timerId: Long = -1

    /**
     * A lock that synchronizes access to the timer id.
     */
    private val lock = Any()
}
