/*
 * An AnalyticsSink that can also return a stored property's value, as a string, by its key.
 */
package app.analytics

interface KeyedAnalyticsSink : AnalyticsSink {
    fun getPropertyValue(key: String): String?
}
