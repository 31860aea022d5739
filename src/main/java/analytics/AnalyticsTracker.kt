/*
 * AnalyticsTracker names KeyedAnalyticsSink, the same type as AnalyticsController.
 */
package analytics

typealias AnalyticsTracker = app.analytics.KeyedAnalyticsSink
