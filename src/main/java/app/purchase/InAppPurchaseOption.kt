/*
 * Exposes a purchase option whose enabled state is recomputed from the current account whenever
 * selected bus events arrive. The constructor opens a coroutine scope, subscribes to the bus and
 * evaluates once. Calling refresh later cancels that scope, and after that the state no longer
 * updates.
 */
package app.purchase

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.account3.AccountManager2
import app.bus.CodeEventSource
import app.iap2.PurchaseOption
import app.localization.LocalizedStrings
import app.photo.ImageUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

/**
 * A purchase option that is enabled only while the current account allows it.
 */
class InAppPurchaseOption(
    pttBus: CodeEventSource,
    private val accounts: AccountManager2,
    private val localization: LocalizedStrings,
    override val intent: Intent,
) : PurchaseOption {
    /**
     * Starts false until the first evaluation in init.
     */
    private val _enabled = MutableLiveData(false)

    val enabledLiveData: LiveData<Boolean> = _enabled

    override fun observeEnabled(): LiveData<Boolean> = enabledLiveData

    private var subscription: CoroutineScope? = null

	init {
        val scope = ImageUtils.createDefaultAppScope()
        subscription = scope
        // Re-evaluate the enabled state whenever one of these bus events arrives.
        pttBus.collect(scope, intArrayOf(6, 66, 175, 124)) {
            refresh2()
        }
		// Evaluates once right away so the state is correct before any bus event arrives.
		refresh2()
	}

	override val title: String
        get() = localization.getString("iap_option_title")

	override val description: String
        get() = localization.getString("iap_option_info")

	/**
	 * Stops listening to bus events.
	 */
    override fun refresh() {
        subscription?.cancel()
        subscription = null
    }

	fun refresh2() {
		val mc = accounts.getCurrent()
		// Enabled only when every condition holds: signed in, online, not enterprise, and the
		// policy allows purchasing, the store and an upgrade.
		val e = mc.isSignedIn && mc.isOnline && !mc.isEnterprise() && mc.policy.isPurchasingAllowed() && mc.policy.isStoreEnabled() && mc.policy.isUpgradeAvailable()

		// Writes only on change, so observers get no notification for a repeated identical result.
		if (_enabled.value != e) {
			_enabled.value = e
		}
	}
}
