package app.buttons

/**
 * The app's PTT buttons: the registry that the service locator's pttButtonsProvider holds.
 */
typealias PttButtons = app.account2.ButtonRegistry
