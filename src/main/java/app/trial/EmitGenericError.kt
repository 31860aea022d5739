package app.trial

import app.analytics.action.EmailCheckStatus
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.CoroutineScope

/**
 * Each invocation emits GENERIC_ERROR. The collector type here does not accept null.
 */
class EmitGenericError(
    private val collector: FlowCollector<EmailCheckStatus>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        collector.emit(EmailCheckStatus.GENERIC_ERROR)
    }
}
