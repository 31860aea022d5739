package app.trial

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.CoroutineScope

/**
 * Emits the string fixed at construction. The collector type accepts null.
 */
class EmitStringState(
    private val collector: FlowCollector<String?>,
    private val value: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        collector.emit(value)
    }
}
