/*
 * Makes the analytics screen type available as AnalyticsScreen within the sign-up package.
 */
package app.galrovan

typealias AnalyticsScreen = analytics.AnalyticsScreen
