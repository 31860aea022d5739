/*
 * AnalyticsManager is the Analytics interface of this package under another name.
 */
package analytics

typealias AnalyticsManager = Analytics
