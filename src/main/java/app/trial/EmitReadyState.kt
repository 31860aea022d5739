package app.trial

import app.analytics.action.ConnectionEvent
import app.analytics.action.NoInternetEvent
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.CoroutineScope

/**
 * Each invocation emits NoInternetEvent. The scope argument does not affect it.
 */
class EmitReadyState(
    private val collector: FlowCollector<ConnectionEvent?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        collector.emit(NoInternetEvent)
    }
}
