/*
 * Emits EmailCheckStatus.GENERIC_ERROR on every invocation. It sends the same value to the same
 * collector type as EmitGenericError.
 */
package app.trial

import app.analytics.action.EmailCheckStatus
import app.flow.o1_2
import kotlinx.coroutines.CoroutineScope

class EmitGenericErrorCopy(
    private val collector: o1_2<EmailCheckStatus>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        collector.emit(EmailCheckStatus.GENERIC_ERROR)
    }
}
