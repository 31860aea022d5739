/*
 * Click action that either selects the need-help purchase type on the view model for kind 0 or
 * continues for any other kind.
 */
package app.plan.ui

import app.paywall.IapViewModelContract
import purchase.PurchaseType

internal class ButtonHandler(private val viewModel: IapViewModelContract, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> viewModel.selectPurchaseType(PurchaseType.NEED_HELP)
            1 -> viewModel.onContinue()
            else -> viewModel.onContinue()
        }
    }
}
