/*
 * Lets package analytics use app.analytics.AppClosedAnalytics without importing it.
 */
package analytics

typealias AppClosedAnalytics = app.analytics.AppClosedAnalytics
