/*
 * A KeyedAnalyticsSink whose overrides discard events, customization changes and property updates,
 * and which returns no property values.
 */
package app.analytics

import app.account3.Account2
import app.ui.AccountDomains

class NoOpAnalytics : KeyedAnalyticsSink {
    override fun sendEvent(event: AnalyticsEvent) {}
    override fun updateProperties(maskedProperties: Map<String, Any?>) {}
    override fun getPropertyValue(key: String): String? = null
    override fun onCustomizationChanged(account: Account2, customization: AccountDomains) {}
}
