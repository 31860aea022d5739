/*
 * Each invocation emits the NetworkTakenEvent object to the collector. The instance holds no other
 * data, so every instance sends the same event.
 */
package app.trial

import app.analytics.action.ConnectionEvent
import app.analytics.action.NetworkTakenEvent
import app.flow.o1_2
import kotlinx.coroutines.CoroutineScope

class EmitEmptyState(
    private val collector: o1_2<ConnectionEvent?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        collector.emit(NetworkTakenEvent)
    }
}
