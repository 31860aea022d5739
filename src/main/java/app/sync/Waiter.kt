package app.sync

/** A suspended caller that waits in a [WaitQueue] until the queue resumes it with a value. */
interface Waiter {
    fun resume(queue: WaitQueue, value: Any?)
}
