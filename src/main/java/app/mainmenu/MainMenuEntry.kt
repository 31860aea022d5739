package app.mainmenu

/**
 * A main menu item, under the name that the menu's click handler uses.
 */
typealias MainMenuEntry = MainMenuItem
