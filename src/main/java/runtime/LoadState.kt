package runtime

/**
 * The state of a background load: a token is cleared or marked pending by the requester, and the
 * loader's state is signalled when new work was queued, waking a loader that waits on it.
 */
class LoadState {
    private val lock = Object()
    private var pending = false
    private var signalled = false

    fun clear() {
        synchronized(lock) { pending = false }
    }

    fun setPending() {
        synchronized(lock) { pending = true }
    }

    fun isPending(): Boolean = synchronized(lock) { pending }

    fun signal() {
        synchronized(lock) {
            signalled = true
            lock.notifyAll()
        }
    }
}
