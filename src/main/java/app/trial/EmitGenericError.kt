/*
 * Each invocation emits EmailCheckStatus.GENERIC_ERROR to the collector. The instance holds
 * nothing but that collector reference.
 */
package app.trial

import app.analytics.action.EmailCheckStatus
import app.flow.o1_2
import kotlinx.coroutines.CoroutineScope

class EmitGenericError(
    private val collector: o1_2<EmailCheckStatus>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        collector.emit(EmailCheckStatus.GENERIC_ERROR)
    }
}
