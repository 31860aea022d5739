package app.mainmenu

/**
 * A custom main menu entry that starts its own intent, under the name that the click handler uses.
 */
typealias MainMenuCustomItem = MainMenuCustom
