package app.analytics

/**
 * The survey screen that was open when the app closed.
 */
enum class ScreenType(val value: String) {
    Primary("primary"),
    Secondary("secondary")
}
