package app.timer2

import app.clock.UiRunner
import app.ui.PlaybackBridge

/** Fires a [PowerManagedTimer]: marks the timer idle, then runs its callback on [runner]. */
class TimerCallback(
    private val timer: PowerManagedTimer,
    private val callback: Runnable,
    private val runner: UiRunner,
) : Runnable, PlaybackBridge.Callback {
    override fun run() {
        timer.onFired()
        runner.post(callback)
    }

    /** The power manager's timer tick fires the timer. */
    override fun onTick(timestamp: Long) = run()
}
