package app.core

import app.clock.BackgroundTask
import app.core3.LongBox
import app.ui.AppServices
import app.ui.PowerManager
import app.kotlin_result.AppUtils

/**
 * Holds the power manager under the task's name while a [BackgroundTask] runs
 * and keeps [counter] at the number of started tasks.
 */
abstract class PowerTrackedTask(name: String, val counter: LongBox) : BackgroundTask(name) {
    val taskName: String = name

    /**
     * Does the task's work; anything thrown is logged.
     */
    abstract fun doWork()
    /**
     * The counter decrement and the power release run even when doWork throws, because the
     * throwable is caught and logged first.
     */
    final override fun run()
    {
        try {
            this.doWork()
        } catch (t: Throwable) {
            val logger = AppServices.logger
            val stackTraceString = AppUtils.formatStackTrace(t.getStackTrace())
            logger.logError("Failed to run async task [$this]\n${stackTraceString}", t)
        }
        synchronized(this.counter)
        {
            this.counter.value -= 1L
        }
        (AppServices.powerManager as PowerManager).releaseWakeLock(this.taskName)
    }
    final override fun start(): Boolean
    {
        // Acquired before super.start, so the lock is held once run begins. On a failed start it
        // is released and the counter is left unchanged.
        // logEvent takes the wake lock under the name; releaseWakeLock gives that hold back.
        AppServices.powerManager.logEvent(this.taskName)
        val success = super.start()
        if (success) {
            synchronized(this.counter)
            {
                this.counter.value += 1L
            }
        } else {
            (AppServices.powerManager as PowerManager).releaseWakeLock(this.taskName)
        }
        return success
    }
}
