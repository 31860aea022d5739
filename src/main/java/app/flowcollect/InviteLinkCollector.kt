package app.flowcollect

import app.invite.InviteViewModel2
import app.invite.ShowErrorDialog
import app.invite2.BriraFenSuccessState
import app.invite2.InviteLinkNetworkError
import app.invite2.InviteLinkResult
import kotlinx.coroutines.flow.FlowCollector
import tracking.AnalyticsEvents

/**
 * Handles the invite link that onboarding asked for (kind 10): the link is shared, a failure is
 * shown as an error dialog. Either way loading ends and the action button is enabled again.
 */
class InviteLinkCollector(
    @JvmField val viewModel: InviteViewModel2,
    @JvmField val kind: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val result = value as InviteLinkResult
        viewModel.loadingFlow.value = false
        val created = result is BriraFenSuccessState
        val event = AnalyticsEvents.create("signup_link_copied", "source", "onboarding")
        event.addProperty("result", if (created) "opened" else "failed_load")
        event.addProperty("status", if (created) "1" else "0")
        viewModel.analytics.sendEvent(event)
        val strings = viewModel.languageManager
        if (result is BriraFenSuccessState) {
            val text = strings.getString("invite_coworkers_link_share_text")
                .replace("%link%", result.link, false)
            // Kept so that the next tap shares the same text without asking the server again.
            viewModel.currentLink = text
            viewModel.shareInviteLink(text)
        } else {
            val message = if (result is InviteLinkNetworkError) {
                strings.getString("invite_coworkers_link_error_network_full_text")
            } else {
                strings.getString("invite_coworkers_link_error_onboarding_text")
            }
            viewModel.events.emit(ShowErrorDialog(message))
            val flow = viewModel.stateFlow
            flow.value = flow.value.copy(inviteButtonEnabled = true)
        }
    }
}
