/*
 * Each invocation emits EmailCheckStatus.INVALID_EMAIL_RFC to the collector, so running the block
 * reports that status in one suspending call.
 */
package app.trial

import app.analytics.action.EmailCheckStatus
import app.flow.o1_2
import kotlinx.coroutines.CoroutineScope

class EmitInvalidEmailStatus(
    private val collector: o1_2<EmailCheckStatus>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        collector.emit(EmailCheckStatus.INVALID_EMAIL_RFC)
    }
}
