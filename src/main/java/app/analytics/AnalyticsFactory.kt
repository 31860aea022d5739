package app.analytics

import app.flags.ObserverHost

/**
 * Both default to enabled, and setEnabled is an empty default.
 */
interface AnalyticsFactory {
    fun isEnabled(): Boolean = true

    @e.a_2("CheckResult")
    fun createAnalytics(externalConfigSetup: ObserverHost?): AnalyticsSink

    fun setEnabled(enabled: Boolean) {}
}
