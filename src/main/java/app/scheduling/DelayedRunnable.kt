package app.scheduling

import kotlinx.coroutines.delay

@Suppress("NAME_SHADOWING")
class DelayedRunnable(private val delayMillis: Long, private val action: Runnable) {
    /**
     * Suspends for delayMillis, then runs action. If the coroutine is cancelled during the delay,
     * action never runs.
     */
    suspend fun run() {
        delay(delayMillis)
        action.run()
    }
}
