/*
 * Event builder whose variant routes property and flag calls. Variant 0 sends properties through
 * addProperty2 and throws from addFlags, so setFlag16 calls the base addFlags directly; other
 * variants use the base methods. put, addAttribute and property are aliases for the overridden
 * addProperty.
 */
package app.analytics

class MutableEvent(
    name: String,
    val variant: Int,
) : AnalyticsEventBuilder(name) {
    /**
     * MutableEvent("x", 0) binds the primary constructor because Int is more specific than Any. A
     * non-Int value lands here instead and makes a variant-1 settings_changed event whose key
     * property is the given name.
     */
    constructor(name: String, value: Any) : this("settings_changed", 1) {
        addProperty("key", name)
        addProperty("setting_value", value)
    }

    fun setFlag16() {
        super.addFlags(16)
    }

    /** Finishes a contact response event as the contact request events are: with flag 16. */
    fun build() = setFlag16()

    /** Finishes the event as build does, once its properties are added. */
    fun seal() = build()

    fun put(name: String, value: Any?): AnalyticsEventBuilder = addProperty(name, value)
    fun addAttribute(name: String, value: Any?): AnalyticsEventBuilder = addProperty(name, value)
    fun property(name: String, value: Any?): AnalyticsEventBuilder = addProperty(name, value)

    fun addProperty2(name: String, value: Any?) {
        super.addProperty(name, value)
    }

    override fun addProperty(name: String, value: Any?): AnalyticsEventBuilder {
        return when (variant) {
            0 -> {
                addProperty2(name, value)
                this
            }

            else -> {
                super.addProperty(name, value)
                this
            }
        }
    }

    // Variant 0 does not support adding flags.
    override fun addFlags(flags: Int): AnalyticsEventBuilder {
        return when (variant) {
            0 -> throw NullPointerException()
            else -> {
                super.addFlags(flags)
                this
            }
        }

    }

    override fun withProperty(name: String, value: Any?): AnalyticsEvent {
        return when (variant) {
            // Adds the property in place and returns this, so callers that drop the result still
            // see the property.
            0 -> {
                addProperty2(name, value)
                this
            }

            else -> super.withProperty(name, value)
        }

    }

    /**
     * Bypasses the variant switch, and a null value is passed on as is.
     */
    fun setValue(value: Int?) {
        super.addProperty("value", value)
    }

    fun setCount(count: Int) {
        super.addProperty("count", count)
    }
}
