/*
 * Single-method callback that hands an AnalyticsEvent to a listener.
 */
package app.analytics

interface EventListener {
    fun onEvent(event: AnalyticsEvent)
}
