/*
 * Supplies a map of named properties whose values may be null.
 */
package app.analytics

interface PropertiesProvider {
    fun getProperties(): Map<String, Any?>
}
