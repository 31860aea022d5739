package app.subscription

import app.bralalia.SubscriptionTiersPage

/**
 * A button of the tier choice dialog: kind 0 buys the chosen tier, kind 1 restores earlier
 * purchases instead.
 */
class TierEventAction(
    @JvmField val page: SubscriptionTiersPage,
    @JvmField val event: Any?,
    @JvmField val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> page.iapModel.upgrade()
            else -> page.iapModel.restorePurchases()
        }
    }
}
