package events

import app.analytics.AnalyticsEventBuilder
import app.analytics.MutableEvent

/** Builders of the analytics events that screens send. */
object AnalyticsEvents {
    /** A new event of the given name that already carries one property. */
    @JvmStatic
    fun withProperty(name: String, key: String, value: Any?): AnalyticsEventBuilder =
        MutableEvent(name, 1).addProperty(key, value)
}
