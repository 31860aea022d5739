package app.menu

/**
 * The main menu header's state (app.mainmenu.MainMenuHeaderState), under the name that the
 * compiled menu lambdas use.
 */
typealias MenuComposables2State = app.mainmenu.MainMenuHeaderState
