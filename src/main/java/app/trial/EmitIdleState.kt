package app.trial

import app.analytics.action.Cancelable
import app.analytics.action.ConnectionEvent
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.CoroutineScope

/**
 * Each invocation emits Cancelable. No state is held beyond the collector.
 */
class EmitIdleState(
    private val collector: FlowCollector<ConnectionEvent?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        collector.emit(Cancelable)
    }
}
