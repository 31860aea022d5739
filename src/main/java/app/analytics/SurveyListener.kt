/*
 * Callback contract for survey views, survey results and app closes, implemented by
 * SurveyAnalytics, which sends one event per call.
 */
package app.analytics

interface SurveyListener {
    fun onSurveyView(newUser: Boolean, cancelVisible: Boolean)
    fun onAppClose(screenType: ScreenType)
    fun onSurveyViewed(
        views: Int,
        method: SurveyMethod,
        primary: String?,
        secondary: String?,
        newUser: Boolean,
        cancelVisible: Boolean
    )
}
