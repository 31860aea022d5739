/*
 * Each invocation emits the NoInternetEvent object as a ConnectionEvent to the collector,
 * suspending for the duration of that emit call.
 */
package app.trial

import app.analytics.action.ConnectionEvent
import app.analytics.action.NoInternetEvent
import app.flow.o1_2
import kotlinx.coroutines.CoroutineScope

class EmitReadyState(
    private val collector: o1_2<ConnectionEvent?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        collector.emit(NoInternetEvent)
    }
}
