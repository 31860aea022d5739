/*
 * Handles system back presses for several signup screens and the base activity. The tag chooses
 * the behavior and the type that viewmodel is cast to, so tag and owner type must agree or the
 * cast throws ClassCastException. Each signup branch reports a back event carrying the elapsed
 * time since that screen's own start timestamp, then navigates back. The callback is created
 * enabled.
 */
package com.seldezo.ui

import androidx.activity.OnBackPressedCallback
import app.context.ContextVariantE
import app.signup.SignupType
import app.analytics.action.AnalyticsAction
import app.tracking.AnalyticsScreen
import com.seldezo.ui.galroVanFlow.InviteRequiredFragment
import com.seldezo.ui.galroVanFlow.SignupSurveyFragment
import com.seldezo.ui.galroVanFlow.GalroVanEmailFragment
import com.seldezo.ui.galroVanFlow.GalroVanSignupCompanyFragment
import com.seldezo.ui.galroVanFlow.GalroVanSignupNetworkFragment

class BackPressedHandler(val viewmodel: Any, val tag: Int) : OnBackPressedCallback(enabled = true) {
    override fun handleOnBackPressed() {
        when (tag) {
            0 -> {
                val owner = viewmodel as SignupFragment
                val consumerSignupTelemetry = owner.galroVanAnalyticsHelper
                val contentType = AnalyticsScreen.ConsumerSignup
                val clock = owner.time
                // The elapsed time on this screen is the current clock reading minus resumeTime;
                // for example, 5000 - 2000 gives 3000.
                val simpleName = clock.now() - owner.resumeTime
                consumerSignupTelemetry.logEvent(
                    contentType,
                    AnalyticsAction.SignUp,
                    "back",
                    null,
                    simpleName
                )
                // After logging, navigation goes through the signup activity's dispatcher to a
                // ContextVariantE destination rather than through showScreen.
                owner.getSignupActivity().dispatcher.navigateTo(ContextVariantE(), null)
            }

            // Goes back through the activity's handleBack, with no tracking call.
            1 -> {
                (viewmodel as SeldezoActivityBase).handleBack()
            }

            // Tags 2 through 5 and the fallback share one pattern: call submitWithDetails with the
            // screen, the action, a null detail and the elapsed time, then
            // showScreen(SignupType.BACK). Only tag 2 takes its screen from the fragment's invite
            // type instead of a fixed value.
            2 -> {
                val viewmodel2 = viewmodel as InviteRequiredFragment
                val signupViewModel = viewmodel2.sharedViewModel
                val screen = viewmodel2.getInviteType()
                val fragmentViewModel = viewmodel2.viewModel
                signupViewModel.submitWithDetails(
                    screen,
                    "back",
                    null,
                    fragmentViewModel.time.now() - fragmentViewModel.lastInviteTime
                )
                signupViewModel.showScreen(SignupType.BACK)
            }

            3 -> {
                val viewmodel3 = viewmodel as SignupSurveyFragment
                val signupViewModel = viewmodel3.sharedViewModel
                val screen = AnalyticsScreen.SignupSurvey
                val fragmentViewModel = viewmodel3.viewModel
                signupViewModel.submitWithDetails(
                    screen,
                    "back",
                    null,
                    fragmentViewModel.time.now() - fragmentViewModel.startMillis
                )
                signupViewModel.showScreen(SignupType.BACK)
            }

            4 -> {
                val viewmodel4 = viewmodel as GalroVanEmailFragment
                // When the flow view model says the prompt should show, the event is recorded as
                // dismiss instead of back, while navigation stays the same.
                val str = if (viewmodel4.flowViewModel.shouldShowGalroVanPrompt()) "dismiss" else "back"
                val signupViewModel = viewmodel4.flowViewModel
                val screen = AnalyticsScreen.Email
                val fragmentViewModel = viewmodel4.emailViewModel
                signupViewModel.submitWithDetails(
                    screen,
                    str,
                    null,
                    fragmentViewModel.time.now() - fragmentViewModel.lastEmailTime
                )
                signupViewModel.showScreen(SignupType.BACK)
            }

            5 -> {
                val viewmodel5 = viewmodel as GalroVanSignupCompanyFragment
                val signupViewModel = viewmodel5.flowViewModel
                val screen = AnalyticsScreen.Company
                val fragmentViewModel = viewmodel5.companyViewModel
                signupViewModel.submitWithDetails(
                    screen,
                    "back",
                    null,
                    fragmentViewModel.time.now() - fragmentViewModel.lastUpdate
                )
                signupViewModel.showScreen(SignupType.BACK)
            }

            else -> {
                // Any tag other than 0 to 5 lands here, so an unexpected tag is treated as the
                // network screen.
                val viewmodel6 = viewmodel as GalroVanSignupNetworkFragment
                val signupViewModel = viewmodel6.sharedViewModel
                val screen = AnalyticsScreen.Network
                val fragmentViewModel = viewmodel6.signupViewModel
                signupViewModel.submitWithDetails(
                    screen,
                    "back",
                    null,
                    fragmentViewModel.clock.now() - fragmentViewModel.resumedAt
                )
                signupViewModel.showScreen(SignupType.BACK)
            }
        }
    }
}
