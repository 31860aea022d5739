package app.analytics

import app.account3.Account2
import app.ui.AccountDomains

/**
 * Every hook except sendEvent and updateProperties has a default.
 */
interface AnalyticsSink : AppEventTracker {
    fun onCustomizationChanged(account: Account2, customization: AccountDomains) {}

    fun isEnabled(): Boolean = true

    fun getSessionId(): String? = null

    fun onNameChanged(name: String) {}

    /** Reports the screen that is shown, as onNameChanged does; the screens call it by these names. */
    fun setScreenName(name: String) = onNameChanged(name)

    fun trackScreen(name: String) = onNameChanged(name)

    fun setEnabled(enabled: Boolean) {}

    fun onReset() {}

    fun sendEvent(event: AnalyticsEvent)

    fun updateProperties(maskedProperties: Map<String, Any?>)

    /** The sign-in code's names for [updateProperties] and [sendEvent], and the sessions' [send]. */
    fun setUserProperties(properties: Map<String, Any?>) = updateProperties(properties)

    fun logEvent(event: AnalyticsEvent) = sendEvent(event)

    fun send(event: AnalyticsEvent) = sendEvent(event)

    fun track(event: AnalyticsEvent) = sendEvent(event)

    /** Records one of the named events (see analytics.AnalyticsEvents) under its name in lower case. */
    fun track(event: analytics.AnalyticsEvents) = sendEvent(MutableEvent(event.name.lowercase(), 1))

    /**
     * Flattens masked values to strings for the given flag, default 0.
     */
    fun unmaskUserProperties(maskedProperties: Map<String, Any?>, flag: Int = 0): Map<String, String?> {
        val result = HashMap<String, String?>()
        for (entry in maskedProperties.entries) {
            val value = entry.value
            // A MaskedValue with no value for the flag maps to null.
            val stringValue = when (value) {
                is String -> value
                is MaskedValue -> value.valueFor(flag)?.toString()
                else -> value?.toString()
            }
            // Null values are kept as entries with a null value, not dropped.
            result[entry.key] = stringValue
        }
        return result
    }
}
