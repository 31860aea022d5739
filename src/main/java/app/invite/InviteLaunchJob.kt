package app.invite

import kotlinx.coroutines.CoroutineScope

/**
 * Runs once when the onboarding invite screen is shown: the view is reported to analytics with
 * the onboarding source.
 */
class InviteLaunchJob(
    private val viewModel: InviteViewModel2
) {
    suspend fun invoke(coroutineScope: CoroutineScope) {
        viewModel.analytics.trackInviteCoworkersView("onboarding")
    }
}
