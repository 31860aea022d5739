/*
 * Each invocation emits null to the collector, which its nullable ConnectionEvent type allows. No
 * event object is sent.
 */
package app.trial

import app.analytics.action.ConnectionEvent
import app.flow.o1_2
import kotlinx.coroutines.CoroutineScope

class EmitNullState(
    private val collector: o1_2<ConnectionEvent?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        collector.emit(null)
    }
}
