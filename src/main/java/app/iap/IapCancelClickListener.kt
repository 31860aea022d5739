/*
 * Reacts to clicks on the cancel screen and does nothing while the fragment has no activity. Mode
 * 0 records the cancellation in analytics and the log. It then starts the store flow for the
 * account's next plan and posts a localized error into selectedPlan if the launch returns false.
 * Other modes record that billing was dismissed and move the screen back to the info state.
 */
package app.iap

import android.view.View
import app.analytics.MutableEvent
import app.upgrade.InfoType
import com.seldezo.ui.iap.view.IapManageCancelFragment

// Mode 0 launches the store's cancellation flow; any other mode returns to the info screen.
class IapCancelClickListener(
    val fragment: IapManageCancelFragment,
    val mode: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (this.mode) {
            0 -> {
                // getActivity returns null when the fragment is detached; checking it avoids the
                // exception requireActivity would throw.
                val activity = this.fragment.getActivity()
                if (activity != null) {
                    val viewModel = this.fragment.viewModel
                    // The analytics calls and the log entry run before the launch, so they are
                    // recorded even when the launch fails.
                    viewModel.subscriptionAnalytics.onPlanCanceled()
                    viewModel.logger.info("(IAP) User is launching the cancellation flow")

                    val event = MutableEvent("subscription_cancel", 0)
                    viewModel.analytics.send(event)

                    val accountRestrictions = viewModel.accounts.getCurrent()
                    val orgRestrictions = accountRestrictions.restrictions()
                    // A missing next plan becomes an empty string, so launchPurchaseFlow is still
                    // called.
                    val nextPlan = orgRestrictions.nextPlan() ?: ""
                    if (!viewModel.iap.launchPurchaseFlow(activity, nextPlan)) {
                        // selectedPlan is cast to MutableLiveData so that setValue can publish the
                        // error string. setValue must run on the main thread, where click
                        // callbacks are delivered.
                        @Suppress("UNCHECKED_CAST")
                        (viewModel.selectedPlan as androidx.lifecycle.MutableLiveData<Any?>).setValue(
                            viewModel.localization.getString(
                                "add_channel_error"
                            )
                        )
                    }
                }
            }

            else -> {
                val iapManageCancelFragment = this.fragment
                if (iapManageCancelFragment.getActivity() != null) {
                    val viewModel = iapManageCancelFragment.viewModel
                    // The dismissal is recorded before the screen state changes to Info.
                    viewModel.subscriptionAnalytics.onBillingDismissed()
                    viewModel.updateScreenState(InfoType.Info)
                }
            }
        }
    }

}
