package app.trial

import app.analytics.action.ConnectionEvent
import app.analytics.action.NetworkTakenEvent
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.CoroutineScope

/**
 * Each invocation emits NetworkTakenEvent to the ConnectionEvent collector, never null.
 */
class EmitEmptyState(
    private val collector: FlowCollector<ConnectionEvent?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        collector.emit(NetworkTakenEvent)
    }
}
