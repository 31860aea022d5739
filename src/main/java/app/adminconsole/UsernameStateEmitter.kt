package app.adminconsole

import app.adminconsole.model.AdminConsoleUpdate
import app.adminconsole.model.BenefitsResult
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Emits an update with the username (empty when missing) and the count.
 */
class UsernameStateEmitter(
    private val stateFlow: MutableSharedFlow<BenefitsResult>,
    private val username: String?,
    private val retryCount: Int
) {
    suspend fun emitState() {
        // A null username becomes empty, so collectors never receive null; the count passes
        // unchanged.
        stateFlow.emit(AdminConsoleUpdate(username ?: "", retryCount))
    }
}
