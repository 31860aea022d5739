/*
 * Contract for an analytics event: a name, a flag bitmask, and properties that can resolve
 * differently for each set of flags.
 */
package app.analytics

interface AnalyticsEvent {
    fun getProperties(): Map<String, Any> {
        // Flags 0 require no bits; a null result falls back to an empty map.
        return getPropertiesForFlags(0) ?: emptyMap()
    }
    fun hasFlag(flag: Int): Boolean
    fun getFlaggedName(flag: Int): String
    fun withProperty(key: String, property: Any?): AnalyticsEvent
    fun describeForFlags(flags: Int): String
    val flags: Int
    fun getPropertiesForFlags(requiredFlags: Int): Map<String, Any>?
    fun hasProperty(key: String): Boolean
    fun isAnalyticsEnabled(): Boolean
}
