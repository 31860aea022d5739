/*
 * Pushes the idle result into the injected shared flow each time it is invoked.
 */
package invite

import invitestate.InviteLinkIdle
import app.invite2.InviteLinkResult
import kotlinx.coroutines.flow.MutableSharedFlow

class EmitIdleState(
    private val collector: MutableSharedFlow<InviteLinkResult>
) {

    suspend operator fun invoke() {
        collector.emit(InviteLinkIdle)
    }
}
