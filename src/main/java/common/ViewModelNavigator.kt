package common

/** Moves the onboarding flow on: to a page, to a survey, to the offering, or out of the flow. */
interface ViewModelNavigator {
    fun showPage(page: Any?)
    fun showSurvey(survey: Any?)
    fun showOffering()
    fun finish()
}
