package app.subscription

import app.bralalia.SubscriptionTiersPage

/** Dismissal of the tier choice dialog: kind 1 reloads the tiers so the page shows them again. */
class TierPageAction(@JvmField val page: SubscriptionTiersPage, @JvmField val kind: Int) : () -> Unit {
    override fun invoke() {
        if (kind == 1) {
            page.iapModel.loadSubscriptions()
        }
    }
}
