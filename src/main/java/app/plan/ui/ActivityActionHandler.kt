package app.plan.ui

import android.app.Activity
import app.paywall.IapViewModelContract
import app.ui.UiManager

/**
 * Starts a purchase on the view model with the activity currently held by the [UiManager].
 */
class ActivityActionHandler(
    @JvmField val viewModel: IapViewModelContract,
    @JvmField val uiManager: UiManager,
    @JvmField val tag: Int,
) : Function0<Unit> {

    /**
     * Both tag branches behave identically.
     */
    override fun invoke() {
        when (tag) {
            0 -> {
                // The activity is looked up at click time. The cast throws if none is held, so no
                // purchase starts.
                val activity = uiManager.getCurrentActivity() as Activity
                viewModel.startPurchase(activity)
            }
            else -> {
                val activity = uiManager.getCurrentActivity() as Activity
                viewModel.startPurchase(activity)
            }
        }
    }
}
