package ads.attribution

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * Waits, inside a coroutine, until the initialisation that was put off at start-up is done, so
 * that the caller reads settings only once they are loaded. pending is that initialisation; kind
 * tells the callers apart.
 */
class DelayedInitLauncher(@JvmField val kind: Int, private val pending: Job?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        pending?.join()
    }
}
