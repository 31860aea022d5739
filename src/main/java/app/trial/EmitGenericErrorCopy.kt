package app.trial

import app.analytics.action.EmailCheckStatus
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.CoroutineScope

/**
 * Emits GENERIC_ERROR exactly as EmitGenericError does, to the same collector type.
 */
class EmitGenericErrorCopy(
    private val collector: FlowCollector<EmailCheckStatus>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        collector.emit(EmailCheckStatus.GENERIC_ERROR)
    }
}
