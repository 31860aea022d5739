/*
 * A suspend (CoroutineScope) -> Unit block that emits EmailCheckStatus.EMAIL_DOMAIN_IN_USE to the
 * given collector each time it is invoked.
 */
package app.trial

import app.analytics.action.EmailCheckStatus
import app.flow.o1_2
import kotlinx.coroutines.CoroutineScope

class EmitDomainInUseStatus(
    private val collector: o1_2<EmailCheckStatus>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        collector.emit(EmailCheckStatus.EMAIL_DOMAIN_IN_USE)
    }
}
