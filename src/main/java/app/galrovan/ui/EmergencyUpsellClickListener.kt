/*
 * Turns a click on the emergency upsell screen into one of three outcomes, chosen by the action
 * code given at construction: starting a trial, opting out of the upsell, or closing the screen.
 * Each branch first records an analytics event on the activity, then acts through the activity's
 * own managers or view model.
 */
package app.galrovan.ui

import android.view.View
import app.emergency.EmergencyCallback
import app.origin.TrialOrigin
import app.galrovan.GalroVanCallback
import com.seldezo.ui.emergencyUpsell.EmergencyUpsellActivity

/**
 * Listener for click events for [EmergencyUpsellActivity].
 */
class EmergencyUpsellClickListener(
    private val activity: EmergencyUpsellActivity,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            ACTION_START_TRIAL -> {
                activity.emergencyUpsellAnalytics.trackStartTrialClicked()
                // When the native trial flow is on, the account checks below are skipped and trial
                // creation goes straight to the UI manager.
                if (activity.galroVanFlowConfig.isNativeTrialFlowEnabled()) {
                    activity.logger.info("(ZW) Starting Native trial creation flow with origin = ${TrialOrigin.EmergencyUpsell}")
                    activity.uiManager.startNativeTrialCreation("emergencyUpsell")
                } else {
                    val account = activity.accounts.getCurrent().duplicate()
                    // A trial is only offered when the account allows one and has not used it yet
                    if (!account.hasUsedTrial() && account.isTrialAllowed()) {
                        activity.uiManager.startTrial(
                            "emergency_upsell",
                            GalroVanCallback(16, activity, account),
                            EmergencyCallback(activity, 5)
                        )
                    } else {
                        activity.uiManager.showMessage(activity.languageManager.getString("zw_tab_trial_failed"))
                    }
                }
            }
            ACTION_DONT_SHOW_AGAIN -> {
                activity.emergencyUpsellAnalytics.trackDontShowAgainClicked()
                activity.viewModel.dontShowAgain()
            }
            else -> {
                activity.emergencyUpsellAnalytics.trackCloseClicked()
                activity.finish()
            }
        }
    }

    companion object {
        /**
         * Not matched by name in onClick; the else branch handles it, so this value and any code
         * other than 0 or 1 close the screen.
         */
        const val ACTION_DISMISS = 2
        const val ACTION_START_TRIAL = 0
        const val ACTION_DONT_SHOW_AGAIN = 1
    }
}
