/*
 * Handles three welcome-screen buttons, chosen by action. Each one logs an analytics event with
 * the time since the screen resumed, then starts sign-up or sign-in. Action 0 is sign-up, action 1
 * is plain sign-in, and any other value is sign-in with the mesh extra.
 */
package com.seldezo.ui

import android.content.Intent
import android.view.View
import app.analytics.action.AnalyticsAction
import analytics.AnalyticsScreen
import app.analytics.OnboardingScreen

class WelcomeClickListener (val activity: WelcomeActivity, val action: Int)
    :View.OnClickListener
{

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                // The last argument is the time since resume; resuming at 10000 and clicking at
                // 12500 gives 2500.
                activity.galroVanAnalyticsHelper.logEvent(
                    AnalyticsScreen.Welcome,
                    AnalyticsAction.SignUp,
                    "primary_cta",
                    "SignUp",
                    activity.time.elapsedRealtime() - activity.resumeTime
                )
                // When the sign-up helper is overridden, uiManager takes over the flow and no
                // activity result is awaited.
                if (activity.signUpHelperProvider.isOverridden()) {
                    activity.uiManager.openGalroVanFlow(
                        "signup", null
                    )
                } else {
                    activity.sessionManagerProvider.onScreenView(OnboardingScreen.WELCOME_SCREEN)
                    // Request code 8 sets the sign-up result apart from the sign-in launches,
                    // which use 1.
                    activity.startActivityForResultWithOptions(
                        Intent(activity, SignupActivity::class.java),
                        8,
                        null
                    )
                }
            }
            1 -> {
                activity.galroVanAnalyticsHelper.logEvent(
                    AnalyticsScreen.Welcome,
                    AnalyticsAction.SignUp,
                    "secondary_cta",
                    "IAlreadyHaveAnAccount",
                    activity.time.elapsedRealtime() - activity.resumeTime
                )
                val intent = Intent(activity, SigninActivity::class.java)
                // These extras mark the launch as coming from the welcome screen, with "context"
                // naming the button.
                intent.putExtra("welcome", true)
                intent.putExtra("context", "welcome")
                activity.startActivityForResultWithOptions(
                    intent,
                    1,
                    null
                )
            }
            else -> {
                activity.galroVanAnalyticsHelper.logEvent(
                    AnalyticsScreen.Welcome,
                    AnalyticsAction.SignUp,
                    "secondary_cta",
                    "SeldezoWork",
                    activity.time.elapsedRealtime() - activity.resumeTime
                )
                val intent = Intent(activity, SigninActivity::class.java)
                // The mesh extra is the only difference from action 1's launch; both use request
                // code 1, so the result cannot be told apart by its code.
                intent.putExtra("mesh", true)
                intent.putExtra("welcome", true)
                intent.putExtra("context", "welcome_zellowork_btn")
                activity.startActivityForResultWithOptions(
                    intent,
                    1,
                    null
                )
            }
        }
    }

}
