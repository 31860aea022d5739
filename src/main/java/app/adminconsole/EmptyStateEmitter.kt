package app.adminconsole

import app.adminconsole.model.AdminConsoleUpdate
import app.adminconsole.model.BenefitsResult
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Emits an update with an empty username and a zero count.
 */
class EmptyStateEmitter(
    private val stateFlow: MutableSharedFlow<BenefitsResult>
) {
    suspend fun emitState() {
        // Uses the same update type as a username result, not the idle state.
        stateFlow.emit(AdminConsoleUpdate("", 0))
    }
}
