package app.trial

import app.analytics.action.ConnectionEvent
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.CoroutineScope

/**
 * Emitting null is possible only because the collector accepts ConnectionEvent?.
 */
class EmitNullState(
    private val collector: FlowCollector<ConnectionEvent?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        collector.emit(null)
    }
}
