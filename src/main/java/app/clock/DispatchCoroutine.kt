/*
 * Suspends until BackgroundLoop(owner).run() has finished on the background dispatcher.
 */
package app.clock

import app.coroutines.CoroutineLauncher
import app.coroutines.Dispatchers

class DispatchCoroutine(private val owner: BackgroundTask) {
    suspend fun run() {
        val dispatcher = Dispatchers.background
        CoroutineLauncher.runOn(dispatcher) { BackgroundLoop(owner).run() }
    }
}
