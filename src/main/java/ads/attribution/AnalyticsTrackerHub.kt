package ads.attribution

import app.account3.Account2
import app.account3.AccountSupplier
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsSink
import app.analytics.EventListener
import app.analytics.KeyedAnalyticsSink
import app.crypto.CryptoEngine
import app.dispatch2.ConfigStore
import app.ui.AccountDomains

/**
 * The one analytics sink that the app talks to. Each event first passes the property sources,
 * which add their properties to it, and then goes to every tracker. User properties go to every
 * tracker too, and the last values are kept for lookups.
 */
class AnalyticsTrackerHub(
    private val trackers: List<AnalyticsSink>,
    private val properties: List<EventListener>,
    private val configStore: ConfigStore,
    private val cryptoEngine: CryptoEngine,
    private val accountSupplier: AccountSupplier
) : KeyedAnalyticsSink {
    private val values = java.util.concurrent.ConcurrentHashMap<String, String>()

    override fun isEnabled(): Boolean = trackers.any { it.isEnabled() }

    override fun setEnabled(enabled: Boolean) {
        trackers.forEach { it.setEnabled(enabled) }
    }

    override fun sendEvent(event: AnalyticsEvent) {
        // Property sources add to the event before any tracker sees it.
        properties.forEach { it.onEvent(event) }
        trackers.forEach { it.sendEvent(event) }
    }

    override fun updateProperties(maskedProperties: Map<String, Any?>) {
        for ((key, value) in unmaskUserProperties(maskedProperties)) {
            if (value == null) values.remove(key) else values[key] = value
        }
        trackers.forEach { it.updateProperties(maskedProperties) }
    }

    override fun getPropertyValue(key: String): String? = values[key]

    override fun onCustomizationChanged(account: Account2, customization: AccountDomains) {
        trackers.forEach { it.onCustomizationChanged(account, customization) }
    }

    override fun onNameChanged(name: String) {
        trackers.forEach { it.onNameChanged(name) }
    }

    override fun onReset() {
        values.clear()
        trackers.forEach { it.onReset() }
    }

    override fun getSessionId(): String? = trackers.firstNotNullOfOrNull { it.getSessionId() }
}
