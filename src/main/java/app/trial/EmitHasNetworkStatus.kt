package app.trial

import app.analytics.action.EmailCheckStatus
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.CoroutineScope

/**
 * Each invocation emits HAS_NETWORK to an EmailCheckStatus collector that rejects null.
 */
class EmitHasNetworkStatus(
    private val collector: FlowCollector<EmailCheckStatus>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        collector.emit(EmailCheckStatus.HAS_NETWORK)
    }
}
