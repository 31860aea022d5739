package app.workers

import kotlinx.coroutines.CoroutineDispatcher
import kotlin.coroutines.CoroutineContext

/**
 * Runs tasks one after another on [dispatcher], at most one at a time: a dispatched task is
 * queued, and the runner that drains the queue takes the next one with [nextTask].
 */
class Cancelable(@JvmField val dispatcher: CoroutineDispatcher) : CoroutineDispatcher() {
    private val queue = ArrayDeque<Runnable>()
    private var running = false

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        val start = synchronized(queue) {
            queue.addLast(block)
            if (running) false else true.also { running = true }
        }
        if (start) {
            dispatcher.dispatch(this, Runnable { drain() })
        }
    }

    private fun drain() {
        var task = nextTask()
        while (task != null) {
            task.run()
            task = nextTask()
        }
    }

    /** The next queued task, or null when the queue is empty (the runner then stops). */
    fun nextTask(): Runnable? = synchronized(queue) {
        queue.removeFirstOrNull().also { if (it == null) running = false }
    }
}
