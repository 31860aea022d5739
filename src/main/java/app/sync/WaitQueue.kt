package app.sync

/** Callers waiting for the same event; [resumeAll] wakes each of them once, in arrival order. */
class WaitQueue {
    private val waiters = ArrayDeque<Waiter>()

    fun add(waiter: Waiter) {
        synchronized(waiters) { waiters.addLast(waiter) }
    }

    fun remove(waiter: Waiter): Boolean = synchronized(waiters) { waiters.remove(waiter) }

    fun resumeAll(value: Any?) {
        val pending = synchronized(waiters) { waiters.toList().also { waiters.clear() } }
        for (waiter in pending) {
            waiter.resume(this, value)
        }
    }
}
