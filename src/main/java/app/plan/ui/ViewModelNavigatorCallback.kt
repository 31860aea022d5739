package app.plan.ui

import app.paywall.IapViewModelContract
import app.ui.AppController

/**
 * A button of the plan screens: kind 1 starts the purchase of the chosen plan from the screen that
 * the navigator has on top (nothing happens while no screen is shown); any other kind goes on to
 * the next step of the screen.
 */
class ViewModelNavigatorCallback(
    private val viewModel: IapViewModelContract,
    private val navigator: AppController,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            1 -> navigator.getTopActivity()?.let { viewModel.startPurchase(it) }
            else -> viewModel.onContinue()
        }
    }
}
