/*
 * Pushes one fixed action, which is itself a result, into a shared result flow; emit may suspend
 * while the flow's buffer is full.
 */
package app.adminconsole

import app.adminconsole.model.AdminConsoleAction
import app.adminconsole.model.BenefitsResult
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Emits the given action.
 */
class ActionStateEmitter(
    private val stateFlow: MutableSharedFlow<BenefitsResult>,
    private val action: AdminConsoleAction
) {
    suspend fun emitState() {
        stateFlow.emit(action)
    }
}
