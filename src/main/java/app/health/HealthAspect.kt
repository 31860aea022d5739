/*
 * Contract for one edit applied to an analytics event.
 */
package app.health

import app.analytics.AnalyticsEvent

interface HealthAspect {
    fun applyTo(analyticsEvent: AnalyticsEvent)
}
