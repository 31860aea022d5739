package app.subscription

import androidx.lifecycle.viewModelScope
import app.bralalia.SubscriptionTiersPage
import kotlinx.coroutines.launch

/** Dismissal of the tier choice dialog: kind 1 reloads the tiers so the page shows them again. */
class TierPageAction(@JvmField val page: SubscriptionTiersPage, @JvmField val kind: Int) : () -> Unit {
    override fun invoke() {
        if (kind == 1) {
            val model = page.iapModel
            model.viewModelScope.launch { model.loadSubscriptions() }
        }
    }
}
