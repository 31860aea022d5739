/*
 * Measures one foreground session and the voice messages received during it, then sends an
 * "app_close" event with both. init registers a variant-0 ModeChangeListener on the lifecycle
 * monitor, so mode changes drive markForegrounded and reportSessionEnd. markForegrounded resets
 * the start time and the counter.
 */
package app.analytics

import app.di.BindingProvider
import app.lifecycle.AppLifecycleMonitor
import com.seldezo.ui.ServiceFactory2

class ForegroundSessionTracker(
    private val analyticsProvider: ServiceFactory2,
    private val foregroundActivityTrackerProvider: BindingProvider<*>
) : AppClosedAnalytics {

    private var startTime: Long = 0L
    private var inBackground: Boolean = false
    private var messagesReceived: Int = 0

    override fun init() {
        val monitor = foregroundActivityTrackerProvider.get() as AppLifecycleMonitor
        monitor.addModeListener(ModeChangeListener(this, 0))
    }

    override fun reportSessionEnd() {
        // Sends nothing unless markBackgrounded has run since the last markForegrounded. The flag
        // stays set after sending, so a repeat call sends again with a longer duration.
        if (!inBackground) return
        // A startTime of 0 means no foreground mark yet, so the duration is reported as 0 rather
        // than the time since the epoch.
        val duration = if (startTime > 0L) System.currentTimeMillis() - startTime else 0L
        val event = AnalyticsEventBuilder("app_close")
        event.addProperty("duration", duration)
        event.addProperty("voice_messages", messagesReceived)
        (analyticsProvider.get() as KeyedAnalyticsSink).sendEvent(event)
    }

    override fun markForegrounded() {
        startTime = System.currentTimeMillis()
        inBackground = false
        messagesReceived = 0
    }

    /**
     * Counts a voice message received in this session; the count goes with app_close.
     */
    override fun record() {
        messagesReceived++
    }

    override fun markBackgrounded() {
        inBackground = true
    }
}
