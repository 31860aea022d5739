/*
 * AnalyticsItem names app.analytics.AnalyticsEvent; analytics.AnalyticsEvent is MutableEvent
 * instead.
 */
package analytics

typealias AnalyticsItem = app.analytics.AnalyticsEvent
