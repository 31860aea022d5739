/*
 * AnalyticsController, like AnalyticsTracker, names app.analytics.KeyedAnalyticsSink.
 */
package analytics

typealias AnalyticsController = app.analytics.KeyedAnalyticsSink
