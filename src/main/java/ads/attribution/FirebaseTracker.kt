package ads.attribution

import android.content.Context
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsSink
import app.ui.LogSink

/**
 * Stand-in for the analytics backend: the sink that reports events and user properties to it.
 * The backend's SDK is not part of this build: events and properties are kept here, and written
 * to the log while debug logging is on.
 */
class FirebaseTracker(
    private val context: Context,
    private val logger: LogSink?,
    private val environment: String?,
    private val reporting: Boolean
) : AnalyticsSink {
    private var enabled = true
    private val properties = LinkedHashMap<String, String?>()
    private val events = ArrayList<AnalyticsEvent>()

    override fun isEnabled(): Boolean = enabled

    override fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    override fun sendEvent(event: AnalyticsEvent) {
        if (!enabled || !event.isAnalyticsEnabled()) return
        if (reporting) synchronized(events) { events.add(event) }
        logger?.debug("(ANALYTICS) [${environment ?: context.packageName}] ${event.describeForFlags(0)}")
    }

    override fun updateProperties(maskedProperties: Map<String, Any?>) {
        val values = unmaskUserProperties(maskedProperties)
        synchronized(properties) { properties.putAll(values) }
        logger?.debug("(ANALYTICS) properties $values")
    }

    override fun onReset() {
        synchronized(properties) { properties.clear() }
        synchronized(events) { events.clear() }
    }

    /** The events reported since the last reset, oldest first. */
    fun reportedEvents(): List<AnalyticsEvent> = synchronized(events) { ArrayList(events) }
}
