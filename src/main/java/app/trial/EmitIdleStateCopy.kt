/*
 * Emits Cancelable to a nullable-ConnectionEvent collector whenever it is invoked, matching
 * EmitIdleState in both value and collector type.
 */
package app.trial

import app.analytics.action.Cancelable
import app.analytics.action.ConnectionEvent
import app.flow.o1_2
import kotlinx.coroutines.CoroutineScope

class EmitIdleStateCopy(
    private val collector: o1_2<ConnectionEvent?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        collector.emit(Cancelable)
    }
}
