package galrovan

import analytics.AnalyticsScreen
import app.analytics.AnalyticsEventBuilder
import app.analytics.AnalyticsSink
import app.analytics.action.AnalyticsAction

/**
 * Reports the screens and clicks of the work-domain sign-up flow to the analytics sink.
 */
class GalroVanAnalyticsHelper(val analytics: AnalyticsSink) {

    /** Reports that [screen] was shown, within the flow that [action] names. */
    fun trackScreen(screen: AnalyticsScreen, action: AnalyticsAction) {
        val event = AnalyticsEventBuilder("screen_view")
        event.addProperty("screen_name", screen.name)
        event.addProperty("flow", action.value)
        analytics.sendEvent(event)
    }

    /**
     * Reports a click on [screen]: the kind of control ([actionType], such as "primary_cta"), its
     * text, and how long the screen had been showing, in milliseconds.
     */
    fun logEvent(screen: AnalyticsScreen, action: AnalyticsAction, actionType: String?, clickText: String?, screenTime: Long) {
        val event = AnalyticsEventBuilder("modal_click")
        event.addProperty("screen_name", screen.name)
        event.addProperty("flow", action.value)
        event.addProperty("action_type", actionType)
        event.addProperty("click_text", clickText)
        event.addProperty("screen_time", screenTime)
        analytics.sendEvent(event)
    }

    /** [trackScreen] under the name that the sign-up screen reports by. */
    fun reportEvent(screen: AnalyticsScreen, action: AnalyticsAction) = trackScreen(screen, action)

    /** [logEvent] under the name that the sign-up screen reports by. */
    fun reportScreen(screen: AnalyticsScreen, action: AnalyticsAction, actionType: String?, clickText: String?, screenTime: Long) =
        logEvent(screen, action, actionType, clickText, screenTime)
}
