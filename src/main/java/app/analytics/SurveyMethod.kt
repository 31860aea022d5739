package app.analytics

/**
 * How the user left the categorization survey; its name is what analytics reports.
 */
enum class SurveyMethod {
    Confirm,
    Cancel
}
