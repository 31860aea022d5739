package app.clock

/**
 * The wake-up signal of a queue of background work: signal wakes the worker for the next item,
 * clear drops a pending wake-up, stop cancels the worker's wait for good.
 */
open class BaseButtonDevice : LoadRequest() {
    fun stop() = cancel()
}
