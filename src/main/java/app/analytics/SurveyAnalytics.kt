/*
 * Turns survey and app-close callbacks into events sent to the AnalyticsSink fetched from the
 * provider on each send. Booleans become new_user or existing_user and 1 or 0, and the survey
 * method is recorded by its enum name.
 */
package app.analytics

import com.seldezo.ui.ServiceFactory2

class SurveyAnalytics(val analytics: ServiceFactory2) : SurveyListener {
    override fun onSurveyView(newUser: Boolean, cancelVisible: Boolean) {
        val event = AnalyticsEventBuilder("user_survey_view")
        event.addProperty("user_type", if (newUser) "new_user" else "existing_user")
        event.addProperty("cancel", if (cancelVisible) 1 else 0)
        (analytics.get() as AnalyticsSink).sendEvent(event)
    }

    override fun onAppClose(screenType: ScreenType) {
        val event = AnalyticsEventBuilder("app_close")
        event.addProperty("screen_name", screenType.value)
        (analytics.get() as AnalyticsSink).sendEvent(event)
    }

    override fun onSurveyViewed(
        views: Int,
        method: SurveyMethod,
        primary: String?,
        secondary: String?,
        newUser: Boolean,
        cancelVisible: Boolean
    ) {
        // Sends the event first, then passes primary and secondary, nulls included, to
        // updateProperties as primary_use_case and secondary_use_case. The sink is fetched
        // separately for each of the two calls.
        val event = AnalyticsEventBuilder("user_survey_viewed")
        event.addProperty("views", views)
        event.addProperty("method", method.name)
        event.addProperty("primary", primary)
        event.addProperty("secondary", secondary)
        event.addProperty("user_type", if (newUser) "new_user" else "existing_user")
        event.addProperty("cancel", if (cancelVisible) 1 else 0)
        (analytics.get() as AnalyticsSink).sendEvent(event)
        (analytics.get() as AnalyticsSink).updateProperties(
            mapOf(
                "primary_use_case" to primary,
                "secondary_use_case" to secondary
            )
        )
    }
}
