/*
 * Turns sign-in callbacks into analytics events tagged as trial engagement. Each call builds an
 * event with the admin flag and variant, adds the network name for the network variant, and sends
 * it to a KeyedAnalyticsSink obtained from the factory at that moment.
 */
package app.welletix

import app.analytics.AnalyticsEventBuilder
import app.analytics.KeyedAnalyticsSink
import app.analytics.LoginListener
import com.seldezo.ui.ServiceFactory2

class TrialEventLogger(
    private val analytics: ServiceFactory2
) : LoginListener {
    /**
     * Reports a plain sign-in under the push_notification_opened event name.
     */
    override fun onSignIn(admin: Boolean, variant: String) {
        val event = AnalyticsEventBuilder("push_notification_opened").apply {
            addProperty("type", "trial_engagement")
            addProperty("admin", admin)
            addProperty("value", variant)
        }
        (analytics.get() as KeyedAnalyticsSink).sendEvent(event)
    }

    /**
     * Reports a sign-in with a network under push_notification_received, adding the network
     * property.
     */
    override fun onSignInWithNetwork(admin: Boolean, variant: String, networkName: String) {
        val event = AnalyticsEventBuilder("push_notification_received").apply {
            addProperty("type", "trial_engagement")
            addProperty("admin", admin)
            addProperty("value", variant)
            addProperty("network", networkName)
        }
        (analytics.get() as KeyedAnalyticsSink).sendEvent(event)
    }
}
