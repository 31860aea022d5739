package app.clock

/**
 * A wake-up signal between threads. A waiter blocks in waitFor until another thread signals,
 * the time runs out or the request is cancelled; a signal given while nobody waits is kept until
 * the next wait or reset. The flags tell a worker that its work is done, finished or cancelled.
 */
open class LoadRequest {
    @JvmField @Volatile var done = false
    @JvmField @Volatile var finished = false
    @JvmField @Volatile var cancelled = false

    private val monitor = Object()
    private var signalled = false
    private var busy = false

    /** True from a signal until reset, even after a wait has consumed the wake-up. */
    @Volatile var signaled = false
        private set

    /** Wakes one pending or later waiter. */
    fun signal() {
        synchronized(monitor) {
            signalled = true
            signaled = true
            monitor.notifyAll()
        }
    }

    fun wake() = signal()
    fun wakeUp() = signal()
    fun a() = signal()
    fun release() = signal()
    fun complete() = signal()

    /** Marks the work finished and wakes the waiters. */
    fun finish() {
        finished = true
        signal()
    }

    fun cancel() {
        cancelled = true
        signal()
    }

    fun isCancelled(): Boolean = cancelled

    /** True while a thread waits on this request. */
    fun isBusy(): Boolean = synchronized(monitor) { busy }

    /** Drops a pending signal. */
    fun reset() {
        synchronized(monitor) { signalled = false; signaled = false }
    }

    fun clear() = reset()

    fun resetTimeout() = reset()

    /**
     * Blocks until a signal arrives or timeoutMs pass, and consumes the signal. Returns true when
     * it was signalled; an interrupt ends the wait early and returns false.
     */
    fun waitFor(timeoutMs: Long): Boolean {
        synchronized(monitor) {
            val deadline = if (timeoutMs == Long.MAX_VALUE) Long.MAX_VALUE else System.currentTimeMillis() + timeoutMs
            busy = true
            try {
                while (!signalled && !cancelled) {
                    val left = if (deadline == Long.MAX_VALUE) 0L else deadline - System.currentTimeMillis()
                    if (deadline != Long.MAX_VALUE && left <= 0L) break
                    try {
                        monitor.wait(left)
                    } catch (_: InterruptedException) {
                        Thread.currentThread().interrupt()
                        return false
                    }
                }
                val result = signalled
                signalled = false
                return result
            } finally {
                busy = false
            }
        }
    }

    fun await(timeoutMs: Long): Boolean = waitFor(timeoutMs)
    fun c(timeoutMs: Long): Boolean = waitFor(timeoutMs)
    fun sleep(timeoutMs: Long): Boolean = waitFor(timeoutMs)
    fun pause(timeoutMs: Long): Boolean = waitFor(timeoutMs)
}
