package app.trial

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.CoroutineScope

/**
 * Emits the flag fixed at construction. It can never emit null.
 */
class EmitBooleanFlag(
    private val collector: FlowCollector<Boolean?>,
    private val flag: Boolean
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        collector.emit(flag)
    }
}
