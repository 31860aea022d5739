package app.timer

import java.util.TimerTask

import annotations.NonNull2

/**
 * Only all tasks can be cancelled here; a single task can still be stopped with
 * TimerTask.cancel().
 */
interface TaskScheduler {

    /**
     * Schedules task to be run with given delay and period.
     */
    fun schedule(@NonNull2 task: TimerTask, delay: Long, period: Long)

    /**
     * Cancels all scheduled tasks.
     */
    fun cancel()
}
