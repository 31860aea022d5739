/*
 * Here AnalyticsEvent means MutableEvent, not app.analytics.AnalyticsEvent, which is
 * AnalyticsItem.
 */
package analytics

typealias AnalyticsEvent = app.analytics.MutableEvent
