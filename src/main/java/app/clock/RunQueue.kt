package app.clock

import java.util.ArrayDeque

/** Runnables waiting their turn, run in the order they were added. */
class RunQueue {
    private val queue = ArrayDeque<Runnable>()

    fun add(runnable: Runnable) = synchronized(queue) { queue.addLast(runnable) }

    /** Runs everything queued so far, including what the runnables add meanwhile. */
    fun runAll() {
        while (true) {
            val next = synchronized(queue) { queue.pollFirst() } ?: return
            next.run()
        }
    }

    fun isEmpty(): Boolean = synchronized(queue) { queue.isEmpty() }
}
