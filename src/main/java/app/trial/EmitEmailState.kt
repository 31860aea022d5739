/*
 * Each invocation wraps the stored email in a Success event and emits it to the collector, whose
 * type accepts nullable ConnectionEvent values.
 */
package app.trial

import app.analytics.action.ConnectionEvent
import app.analytics.action.Success
import app.flow.o1_2
import kotlinx.coroutines.CoroutineScope

class EmitEmailState(
    private val collector: o1_2<ConnectionEvent?>,
    private val email: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        collector.emit(Success(email))
    }
}
