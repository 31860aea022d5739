/*
 * Pushes the idle result into a shared flow; the repository uses it when no server host can be
 * derived.
 */
package app.adminconsole

import app.adminconsole.model.AdminConsoleIdle
import app.adminconsole.model.BenefitsResult
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Emits the idle state.
 */
class SignedOutStateEmitter(
    private val stateFlow: MutableSharedFlow<BenefitsResult>
) {
    suspend fun emitState() {
        stateFlow.emit(AdminConsoleIdle)
    }
}
