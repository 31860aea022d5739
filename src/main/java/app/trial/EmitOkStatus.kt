/*
 * Each invocation emits EmailCheckStatus.OK to the collector. Because it holds only the collector,
 * every instance sends the same status.
 */
package app.trial

import app.analytics.action.EmailCheckStatus
import app.flow.o1_2
import kotlinx.coroutines.CoroutineScope

class EmitOkStatus(
    private val collector: o1_2<EmailCheckStatus>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        collector.emit(EmailCheckStatus.OK)
    }
}
