package app.ui

/** The main screen that is showing, which decides how PTT buttons and talk mode behave. */
enum class ButtonHandler {
    TALK,
    HISTORY,
}
