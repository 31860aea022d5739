/*
 * Handles the two CTA clicks on the invite-required screen: kind 0 is the primary button and any
 * other kind is the secondary one. Each click first submits analytics with the invite type, the
 * CTA slot, a label and the time spent on the screen. It then runs the matching click callback
 * from the view state.
 */
package app.galrovan

import app.analytics.action.InviteRequiredViewState
import com.seldezo.ui.galroVanFlow.InviteRequiredFragment

class InviteRequiredClickHandler(
    private val fragment: InviteRequiredFragment,
    private val state: InviteRequiredViewState,
    private val kind: Int
) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> {
                // The label depends on trialDomain. A non-empty domain logs "ContactMyTeam" and an
                // empty one logs "YesContactMyTeam". Screen time is now minus lastInviteTime.
                fragment.sharedViewModel.submitWithDetails(
                    fragment.getInviteType(),
                    "primary_cta",
                    if (fragment.trialDomain.isNotEmpty()) "ContactMyTeam" else "YesContactMyTeam",
                    screenTime = fragment.viewModel.let { vm -> vm.time.now() - vm.lastInviteTime }
                )
                state.primaryCtaOnClick()
            }

            else -> {
                fragment.sharedViewModel.submitWithDetails(
                    fragment.getInviteType(),
                    "secondary_cta",
                    if (fragment.trialDomain.isNotEmpty()) "ImNotJoiningThisTeam" else "NoContinueSigningUp",
                    screenTime = fragment.viewModel.let { vm -> vm.time.now() - vm.lastInviteTime }
                )
                state.secondaryCtaOnClick()
            }
        }
    }
}
