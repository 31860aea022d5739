/*
 * Starts an invite-link request for the onboarding step. It disables the invite button and raises
 * showDialogFlow and loadingFlow, then collects the requested link flow into an
 * InviteLinkCollector.
 */
package app.invite

import app.flowcollect.InviteLinkCollector
import app.onboarding.IntroFlowState
import kotlinx.coroutines.CoroutineScope

class OnboardingStartJob(
    private val viewModel: InviteViewModel2
) {
    suspend fun invoke(coroutineScope: CoroutineScope) {
        val flow = viewModel.stateFlow
        flow.value = flow.value.copy(inviteButtonEnabled = false)
        val s2 = true
        viewModel.showDialogFlow.value = s2
        viewModel.loadingFlow.value = s2

        val ch5Flow = viewModel.repository.requestLink(IntroFlowState.Onboarding)
        ch5Flow.collect(InviteLinkCollector(viewModel, 10))
    }
}
