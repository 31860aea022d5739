package tracking

import analytics.AnalyticsScreen
import app.account3.AccountManager2
import app.analytics.AnalyticsEventBuilder
import app.analytics.KeyedAnalyticsSink
import javax.inject.Inject
import signup.EntryPoint

/**
 * The sign-up flow's analytics: each screen view and click is sent to [eventSink] with where the
 * flow was entered from, the signed-in user and the user's network.
 */
class ConfigStore @Inject constructor(
    val eventSink: KeyedAnalyticsSink,
    private val accounts: AccountManager2,
) {
    /** The source that events report for an entry point. */
    fun toSource(entryPoint: EntryPoint): EntryPoint = entryPoint

    /** The current account's user name. */
    fun userId(): String = accounts.getCurrent().username

    /** The current account's network, as its host; "" when it has none. */
    fun network(): String = accounts.getCurrent().domain

    /** Reports that the screen was shown. */
    fun submit(screen: AnalyticsScreen, source: EntryPoint) {
        eventSink.sendEvent(screenEvent("screen_view", screen, source))
    }

    /** Reports an action on the screen, with the clicked text and the time spent on the screen. */
    fun submitWithDetails(screen: AnalyticsScreen, source: EntryPoint, actionType: String?, clickText: String?, screenTime: Long) {
        val event = screenEvent("modal_click", screen, source)
        event.addProperty("action_type", actionType)
        event.addProperty("click_text", clickText)
        event.addProperty("screen_time", screenTime)
        eventSink.sendEvent(event)
    }

    private fun screenEvent(name: String, screen: AnalyticsScreen, source: EntryPoint): AnalyticsEventBuilder {
        val event = AnalyticsEventBuilder(name)
        event.addProperty("source", toSource(source).value)
        event.addProperty("user_id", userId())
        event.addProperty("network", network())
        event.addProperty("screen_name", screen.name)
        return event
    }
}
