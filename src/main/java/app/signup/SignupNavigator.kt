/*
 * Maps each signup-flow destination to an action on the held NavController. Most destinations push
 * a fragment by its ViewIds id, and two of them attach arguments in a bundle. Completion, or any
 * destination with no branch, closes the hosting activity instead. The when checks types in order,
 * so a destination matching more than one branch takes the first.
 */
package app.signup

import androidx.core.os.bundleOf
import androidx.navigation.NavController
import com.seldezo.sdk.Activity
import com.seldezo.ui.SeldezoActivityBase
import app.context.Destination
import app.context.NavExtras
import navigation.TargetNavigator
import navigation.WorkDomainFlowCorporateCompanyNameFlow
import navigation.WorkDomainFlowCorporateEmail
import navigation.WorkDomainFlowCorporateNetworkDomainFlow
import navigation.WorkDomainFlowDomainInviteRequired
import navigation.WorkDomainFlowInviteRequired
import navigation.WorkDomainFlowNewSignup
import app.context.GalroVanFlowOldSignup
import navigation.WorkDomainFlowSignupComplete
import navigation.WorkDomainFlowSurvey
import app.resources.ViewIds

/**
 * Handles navigation actions from signup flow destinations.
 * Bridges [Destination] subclasses to Navigation Component navigation.
 */
class SignupNavigator(
    val navController: NavController
) : TargetNavigator {

    override fun navigateTo(destination: Destination, extras: NavExtras?) {
        when (destination) {
            is WorkDomainFlowCorporateEmail -> {
                // These calls pass only a destination id, with no arguments or NavOptions.
                navController.navigate(ViewIds.galroVanEmailFragment)
            }
            is WorkDomainFlowNewSignup -> {
                navController.navigate(ViewIds.galroVanUpsellFragment)
            }
            is WorkDomainFlowCorporateCompanyNameFlow -> {
                navController.navigate(ViewIds.galroVanSignupCompanyFragment)
            }
            is WorkDomainFlowCorporateNetworkDomainFlow -> {
                navController.navigate(ViewIds.galroVanSignupNetworkFragment)
            }
            is GalroVanFlowOldSignup -> {
                // The old signup fragment gets destination.email under the key "persisted_email",
                // and the receiving side must read that exact key.
                navController.navigate(
                    ViewIds.signupFragment,
                    bundleOf("persisted_email" to destination.email)
                )
            }
            is WorkDomainFlowSignupComplete -> {
                // This is a safe cast. If the controller's context is not a SeldezoActivityBase,
                // activity is null and completion does nothing.
                val activity = navController.context as? SeldezoActivityBase
                activity?.finishActivity()
            }
            is WorkDomainFlowSurvey -> {
                // Navigate to survey fragment
                navController.navigate(ViewIds.signupSurveyFragment)
            }
            is WorkDomainFlowDomainInviteRequired -> {
                // Invite required, passing the trial domain
                navController.navigate(
                    ViewIds.inviteRequiredFragment,
                    bundleOf("trialDomain" to destination.text)
                )
            }
            is WorkDomainFlowInviteRequired -> {
                // Invite required without a domain
                navController.navigate(ViewIds.inviteRequiredFragment)
            }
            else -> {
                // Close the activity for unhandled destinations
                val activity = navController.context as? Activity
                // This branch checks the context against the SDK Activity type instead. If that
                // cast fails, the destination produces no navigation at all.
                activity?.finish()
            }
        }
    }
}
