package timer

/**
 * A screen model that a time flow drives: each tick refreshes what it shows. The main menu is
 * such a model (its header is refreshed on time changes).
 */
typealias TimerViewModel = app.mainmenu.MainMenuViewModel
