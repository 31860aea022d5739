/*
 * Runs a subclass's work in a coroutine named after the task, which DispatchCoroutine moves to the
 * background dispatcher. start and cancel both lock the task, so start launches at most once until
 * cancel clears the queue and the job and resets both flags.
 */
package app.clock

import app.coroutines.CoroutineLauncher
import kotlinx.coroutines.Job
import kotlinx.coroutines.CoroutineName
import app.coroutines.ScopeUtils

abstract class BackgroundTask(private val name: String) {
    @JvmField val queue = BaseButtonDevice()
    var job: Job? = null

    @JvmField var active = false
    var running = false

    /**
     * Returns false, and launches nothing, when the task is already running.
     */
    open fun start(): Boolean {
        synchronized(this) {
            if (!running) {
                running = true
                // Active from its start on, before the coroutine gets a thread: a connection's
                // first send, right after its pipe's worker started, finds it running.
                active = true
                job = CoroutineLauncher.launch(ScopeUtils(CoroutineName(name)), null, null, { DispatchCoroutine(this@BackgroundTask).run() }, 3)
                return true
            }
        }

        return false
    }

    fun cancel() {
        synchronized(this) {
            queue.clear()
            job?.cancel(null)
            job = null
            active = false
            running = false
        }
    }

    abstract fun run()

    companion object {
        @JvmStatic
        fun sleepQuietly(millis: Long) {
            try {
                if (millis >= 0) {
                    Thread.sleep(millis)
                }
            } catch (_: InterruptedException) {
            }
        }
    }
}
