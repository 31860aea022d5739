/*
 * A mutable analytics event. Every property is kept in properties and also sorted into exactly one
 * of two maps, depending on whether it is a MaskedValue. Flags start at 2 and only gain bits.
 * getPropertiesForFlags and describeForFlags first check that every requested bit is set. They
 * then resolve each masked value with valueFor for that scope.
 */
package app.analytics

open class AnalyticsEventBuilder(private val eventName: String?) : AnalyticsEvent {

    private val properties = HashMap<String, Any>()
    private val typedProperties = HashMap<String, Any>()
    private val plainProperties = HashMap<String, Any>()
    /**
     * Starts with bit 2 set; addFlags only ORs bits in and never clears any.
     */
    final override var flags: Int = 2
        private set

    final override fun hasFlag(flag: Int): Boolean {
        // True only if every bit of flag is set. For example, flags 3 with flag 2 gives true,
        // flags 2 with flag 3 gives false, and flag 0 always gives true.
        return flags and flag == flag
    }

    final override fun getFlaggedName(flag: Int): String = eventName ?: ""

    override fun withProperty(key: String, property: Any?): AnalyticsEvent {
        return addProperty(key, property)
    }

    open fun addFlags(flag: Int): AnalyticsEventBuilder {
        flags = flag or flags
        return this
    }

    fun add(key: String, property: Any?): AnalyticsEventBuilder = addProperty(key, property)

    /** Stores a group of properties as one property under the key, as a nested map. */
    fun putProperties(key: String, values: Map<String, Any?>): AnalyticsEventBuilder = addProperty(key, values)

    open fun addProperty(key: String, property: Any?): AnalyticsEventBuilder {
        // A null value is dropped, so any earlier value under the key stays in place.
        if (property == null) return this
        properties[key] = property
        // The masked and plain maps are kept disjoint, so a key that switches kind is never output
        // twice.
        if (property is MaskedValue) {
            plainProperties.remove(key)
            typedProperties[key] = property
        } else {
            typedProperties.remove(key)
            plainProperties[key] = property
        }
        return this
    }

    final override fun describeForFlags(scopeFlags: Int): String {
        if (flags and scopeFlags != scopeFlags) {
            return "No event will be sent for flags: $scopeFlags"
        }
        val sb = StringBuilder("Analytics Event: $eventName\n")
        sb.append("Flags: $scopeFlags\n")
        for (entry in properties.entries) {
            val value = entry.value
            if (value is MaskedValue) {
                val resolved = value.valueFor(scopeFlags)
                sb.append("${entry.key} : $resolved,\n")
            } else {
                sb.append("${entry.key} : ${entry.value},\n")
            }
        }
        return sb.toString()
    }

    final override fun getPropertiesForFlags(scopeFlags: Int): Map<String, Any>? {
        // For example, flags 2 with scopeFlags 3 returns null, meaning no event for that scope.
        if (flags and scopeFlags != scopeFlags) return null
        val values = HashMap<String, Any>()
        values.putAll(plainProperties)
        for (entry in typedProperties.entries) {
            val value = entry.value as MaskedValue
            // Masked values that resolve to null for this scope are left out, because the map
            // cannot hold nulls.
            val resolved = value.valueFor(scopeFlags) ?: continue
            values[entry.key] = resolved
        }
        return values
    }

    final override fun hasProperty(key: String): Boolean {
        return properties.containsKey(key)
    }

    final override fun isAnalyticsEnabled(): Boolean = true

    /**
     * Unlike describeForFlags, this prints masked values unresolved and uses the event's own
     * flags.
     */
    final override fun toString(): String {
        val sb = StringBuilder("Analytics Event: $eventName\n")
        sb.append("Flags: $flags\n")
        for (entry in properties.entries) {
            sb.append("${entry.key} : ${entry.value},\n")
        }
        return sb.toString()
    }
}
