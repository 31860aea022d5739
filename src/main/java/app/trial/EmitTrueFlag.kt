package app.trial

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.CoroutineScope

/**
 * Always emits true, although the collector type also admits null.
 */
class EmitTrueFlag(
    private val collector: FlowCollector<Boolean?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        collector.emit(true)
    }
}
