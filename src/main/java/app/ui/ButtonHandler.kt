package app.ui

/**
 * The main screen that is showing, which decides how PTT buttons and talk mode behave; also the talk
 * screen's tab, whose users list keeps its scroll position per tab.
 */
enum class ButtonHandler : ListItem {
    TALK,
    HISTORY,
}
