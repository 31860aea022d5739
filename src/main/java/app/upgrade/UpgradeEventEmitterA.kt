/*
 * Wraps the given banner data in a Transient and publishes it as the view model's pending state.
 */
package app.upgrade

import app.analytics.action.BannerData
import app.analytics.action.Transient

class UpgradeEventEmitterA(
    private val viewModel: UpgradeViewModel,
    private val event: BannerData
) {
    fun run() {
        viewModel.pendingState.value = Transient(event)
    }
}
