package app.trial

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.CoroutineScope

/**
 * Always emits false, although the collector type also admits null.
 */
class EmitFalseFlag(
    private val collector: FlowCollector<Boolean?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        collector.emit(false)
    }
}
