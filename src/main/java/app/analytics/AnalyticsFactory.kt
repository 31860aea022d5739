/*
 * Creates the AnalyticsSink; it is enabled by default, and setEnabled does nothing unless
 * overridden.
 */
package app.analytics

import android.annotation.SuppressLint
import app.flags.ObserverHost

interface AnalyticsFactory {
    fun isEnabled(): Boolean = true

    @SuppressLint("CheckResult")
    fun createAnalytics(externalConfigSetup: ObserverHost?): AnalyticsSink

    fun setEnabled(enabled: Boolean) {}
}
