package app.trial

import app.analytics.action.EmailCheckStatus
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.CoroutineScope

/**
 * Each invocation emits OK to an EmailCheckStatus collector that rejects null.
 */
class EmitOkStatus(
    private val collector: FlowCollector<EmailCheckStatus>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        collector.emit(EmailCheckStatus.OK)
    }
}
