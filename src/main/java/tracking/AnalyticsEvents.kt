package tracking

import app.analytics.AnalyticsEventBuilder

/** Builders of the analytics events that the screens send, by name and properties. */
object AnalyticsEvents {
    /** A new event [name] that carries the property [key] = [value]. */
    @JvmStatic
    fun create(name: String, key: String, value: Any?): AnalyticsEventBuilder =
        events.AnalyticsEvents.withProperty(name, key, value)

    /** A new event [name] that carries two properties. */
    @JvmStatic
    fun createRequest(name: String, key1: String, value1: Any?, key2: String, value2: Any?): AnalyticsEventBuilder =
        create(name, key1, value1).addProperty(key2, value2)
}

/** The same builders as [AnalyticsEvents], under the name that the car mode screen uses. */
typealias Events = AnalyticsEvents

/** A new event [name] that carries two properties, as [AnalyticsEvents.createRequest] builds it. */
fun createRequest(name: String, key1: String, value1: Any?, key2: String, value2: Any?): AnalyticsEventBuilder =
    AnalyticsEvents.createRequest(name, key1, value1, key2, value2)
