/*
 * Suspends the caller until the wrapped job completes.
 */
package app.clock

import kotlinx.coroutines.Job

class JobWaitCoroutine(private val job: Job) {
    suspend fun run() {
        job.join()
    }
}
