/*
 * Pushes the loading result into the injected shared flow each time it is invoked.
 */
package invite

import invitestate.InviteLinkLoading
import app.invite2.InviteLinkResult
import kotlinx.coroutines.flow.MutableSharedFlow

class EmitLoadingState(
    private val collector: MutableSharedFlow<InviteLinkResult>
) {

    suspend operator fun invoke() {
        collector.emit(InviteLinkLoading)
    }
}
