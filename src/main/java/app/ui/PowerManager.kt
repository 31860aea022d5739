package app.ui

import app.clock.UiRunner

/**
 * The app's power manager: timers, named background tasks and the CPU wake lock that they hold.
 * [TimerService] is the implementation.
 */
interface PowerManager : PlaybackBridge, Timers {
    /** How many named and countdown tasks are running. */
    fun getRunningTaskCount(): Long

    fun refresh()

    /** The runner that the timers call back on. */
    fun getDispatcher(): UiRunner

    /** Releases one hold of the CPU wake lock that [logEvent] took under [name]. */
    fun releaseWakeLock(name: String?)

    /** Cancels timer [timerId]; true when it was still pending. */
    override fun cancel(timerId: Long): Boolean = hasPending(timerId)

    /** The runner for work off the UI thread. */
    override fun getBackgroundRunner(): UiRunner = getDispatcher()

    /** The number of tasks running now, for the diagnostics report. */
    val threadCount: Long
        get() = getRunningTaskCount()

    /** Runs [task] as a named task while holding the wake lock, which is released when it ends. */
    fun runWithWakeLock(task: Runnable, name: String?) {
        logEvent(name)
        postNamed({
            try {
                task.run()
            } finally {
                releaseWakeLock(name)
            }
        }, name)
    }

    /** Runs [task] in the background. */
    fun execute(task: Runnable) = postNamed(task, null)

    /** Calls [callback] once after [delay] ms and returns the timer id. */
    fun startOneShotTimer(delay: Long, callback: PlaybackBridge.Callback, name: String?): Long =
        scheduleOnce(delay, callback, name)

    /** A timer callback of the power manager. */
    interface Callback : PlaybackBridge.Callback
}

/** The power manager as the UI manager and the service use it. */
typealias PowerController = PowerManager

/** The power manager as the call model and the diagnostics use it. */
typealias AudioStateMachine = PowerManager

/** The power manager as the button power state uses it. */
typealias PowerToggle = PowerManager
