package app.trial

import app.analytics.action.Cancelable
import app.analytics.action.ConnectionEvent
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.CoroutineScope

/**
 * Emits Cancelable exactly as EmitIdleState does, to the same collector type.
 */
class EmitIdleStateCopy(
    private val collector: FlowCollector<ConnectionEvent?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        collector.emit(Cancelable)
    }
}
