package app.scheduling

import kotlinx.coroutines.delay

@Suppress("NAME_SHADOWING")
class DelayedRunnable(private val delayMillis: Long, private val action: Runnable) : (Any?, Any?) -> Any? {
    /** The form that HandlerDispatcher launches as a coroutine block; the completion is the launch's own. */
    constructor(delayMillis: Long, action: Runnable, @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?) : this(delayMillis, action)

    /** Runs [run] as the body of the coroutine that it is launched as (scope, continuation). */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, continuation: Any?): Any? {
        val block: suspend () -> Unit = { run() }
        return (block as (kotlin.coroutines.Continuation<Unit>) -> Any?).invoke(continuation as kotlin.coroutines.Continuation<Unit>)
    }

    /**
     * Suspends for delayMillis, then runs action. If the coroutine is cancelled during the delay,
     * action never runs.
     */
    suspend fun run() {
        delay(delayMillis)
        action.run()
    }
}
