/*
 * Sends a signup_screen_view event with the screen's value. Flag 16 makes NetworkPropertyListener
 * skip it.
 */
package app.analytics

class SignUpScreenTracker(val apiConnection: KeyedAnalyticsSink) : ScreenViewListener {
    override fun onScreenView(source: OnboardingScreen) {
        val event = AnalyticsEventBuilder("signup_screen_view")
        event.addFlags(16)
        event.addProperty("source", source.value)
        apiConnection.sendEvent(event)
    }
}
