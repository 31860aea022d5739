package app.timer

import java.util.Timer
import java.util.TimerTask

/** Runs a task every period until [stop]; [kind] names the ticker's owner in the thread name. */
class Ticker(private val kind: Int) {
    private var timer: Timer? = null

    /** Runs [task] every [periodMs] ms, first after one period; a running schedule is replaced. */
    @Synchronized
    fun start(periodMs: Long, task: Runnable) {
        stop()
        timer = Timer("ticker $kind", true).also {
            it.schedule(object : TimerTask() {
                override fun run() = task.run()
            }, periodMs, periodMs)
        }
    }

    /** Stops the ticks; stopping a ticker that does not run does nothing. */
    @Synchronized
    fun stop() {
        timer?.cancel()
        timer = null
    }
}
