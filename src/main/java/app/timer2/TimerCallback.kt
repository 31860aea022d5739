package app.timer2

import app.clock.UiRunner

/** Fires a [PowerManagedTimer]: marks the timer idle, then runs its callback on [runner]. */
class TimerCallback(
    private val timer: PowerManagedTimer,
    private val callback: Runnable,
    private val runner: UiRunner,
) : Runnable {
    override fun run() {
        timer.onFired()
        runner.post(callback)
    }
}
