package app.trial

import app.analytics.action.ConnectionEvent
import app.analytics.action.Success
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.CoroutineScope

/**
 * Wraps the email given at construction in Success on every invocation.
 */
class EmitEmailState(
    private val collector: FlowCollector<ConnectionEvent?>,
    private val email: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        collector.emit(Success(email))
    }
}
