/*
 * Each invocation emits the Cancelable object, typed as a ConnectionEvent, to the collector and
 * suspends until emit returns.
 */
package app.trial

import app.analytics.action.Cancelable
import app.analytics.action.ConnectionEvent
import app.flow.o1_2
import kotlinx.coroutines.CoroutineScope

class EmitIdleState(
    private val collector: o1_2<ConnectionEvent?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        collector.emit(Cancelable)
    }
}
